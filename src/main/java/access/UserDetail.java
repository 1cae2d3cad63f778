package access;

/**
 * One detail of a user: a field's code and the value typed for it.
 */
public class UserDetail {
	private final String code;
	/**
	 * Mutable while the code stays fixed, so an entry can be edited in place.
	 */
	private String value;

	public UserDetail(String inCode, String inValue) {
		code = inCode;
		value = inValue;
	}

	public String getCode() { return code; }
	public String getValue() { return value; }

	public void setValue(String inValue) { value = inValue; }
}
