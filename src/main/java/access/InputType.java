/*
 * Supported form input kinds, each carrying its HTML input type string, or list for dropdowns. A
 * map built once from all constants lets fromValue turn a string back into its type, giving null
 * for a null or unknown string.
 */
package access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum InputType {
	TEXT("text"),
	NUMBER("number"),
	EMAIL_ADDRESS("email"),
	TELEPHONE_NUMBER("tel"),
	URL("url"),
	DROPDOWN_LIST("list");

	private String value;
	private static final Map<String, InputType> valuesByCode = new HashMap<>();
	static {
		EnumSet<InputType> values = EnumSet.allOf(InputType.class);
		for (InputType item : values) {
			valuesByCode.put(item.getValue(), item);
		}
	}

	private InputType(String inValue) {
		value = inValue;
	}
	public String getValue() { return value; }

	public static InputType fromValue(String inName)
	{
		return (inName != null ? valuesByCode.get(inName) : null);
	}
}
