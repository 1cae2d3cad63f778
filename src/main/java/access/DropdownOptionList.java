/*
 * An ordered list of dropdown choices, with a helper that creates an option, appends it and
 * returns it.
 */
package access;

import java.util.ArrayList;

public class DropdownOptionList extends ArrayList<DropdownOption> {
	public DropdownOption addOption(String inValue, String inLabel) {
		DropdownOption option = new DropdownOption(inValue, inLabel);
		add(option);
		return option;
	}
}
