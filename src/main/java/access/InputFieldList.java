/*
 * Ordered input fields for the form; addField creates a field with a title and a name, appends it
 * and returns it.
 */
package access;

import java.util.ArrayList;

public class InputFieldList extends ArrayList<InputField> {
	public InputFieldList() { }

	public InputField addField(String inTitle, String inName) {
		InputField field = new InputField();
		field.setTitle(inTitle);
		field.setName(inName);
		add(field);
		return field;
	}
}
