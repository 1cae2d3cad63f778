/*
 * Describes one form input: name, type, translated title and description, length limits, whether
 * it is required, and dropdown options. It defaults to a text field with limits of 0 to 100, and
 * it creates its option list only when the list is first requested.
 */
package access;

import app.config.Translations;

import app.util.StringUtils;

public class InputField {
	private String name;
	private InputType type;
	private Translations title;
	private Translations description;
	private int minLength;
	private int maxLength;
	private boolean required;
	private DropdownOptionList options;

	public InputField() {
		initialize();
	}

	private void initialize() {
		type = InputType.TEXT;
		title = new Translations();
		description = new Translations();
		minLength = 0;
		maxLength = 100;
	}

	/**
	 * Adds an option with a blank label, so the option's label translations stay empty.
	 */
	public DropdownOption addOption(String inValue) { return getOptions().addOption(inValue, ""); }

	public Translations getDescription() { return description; }
	public String getName() { return name; }
	public InputType getType() { return type; }
	public DropdownOptionList getOptions() {
		if (options == null) options = new DropdownOptionList();
		return options;
	}
	public Translations getTitle() { return title; }

	public boolean hasDescription() { return (description != null) && description.hasAnyValue(); }
	public boolean isRequired() { return required; }

	public void setName(String inName) { name = inName; }
	/**
	 * Takes a type string such as email or list. A blank or unknown string falls back to TEXT, so
	 * the type is never null after this call.
	 */
	public void setType(String inTypeString) {
		InputType newType = StringUtils.hasText(inTypeString) ? InputType.fromValue(inTypeString) : null;
		type = newType;
		if (type == null) type = InputType.TEXT;
	}
	public void setRequired(boolean inRequired) { required = inRequired; }
	/**
	 * Stores the title under the default translation key.
	 */
	public void setTitle(String inTitle) { title.putValue(Translations.DEFAULT_KEY, inTitle); }
}
