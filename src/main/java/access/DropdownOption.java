/*
 * One choice in a dropdown field: a submitted value and a translatable label. A blank label leaves
 * the translations empty instead of storing it under the default key.
 */
package access;

import app.config.Translations;

import app.util.StringUtils;

public class DropdownOption {
	private String value;
	private Translations label;

	public DropdownOption(String inValue, String inLabel) {
		value = inValue;
		label = new Translations();
		if (StringUtils.hasText(inLabel)) {
			label.putValue(Translations.DEFAULT_KEY, inLabel);
		}
	}

	public Translations getLabel() { return label; }
	public String getValue() { return value; }

	public boolean hasValue() { return StringUtils.hasText(value); }
}
