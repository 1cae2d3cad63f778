/*
 * Keeps a user's details in insertion order and finds them by code with a linear scan. putDetail
 * keeps codes unique, but addDetail appends without checking, so duplicates can occur, and lookups
 * then see only the first one.
 */
package access;

import app.util.StringUtils;

import java.util.ArrayList;

public class DetailList extends ArrayList<UserDetail> {
	private UserDetail findDetail(String inCode) {
		for (UserDetail item : this) {
			if (item.getCode().equals(inCode)) return item;
		}
		return null;
	}

	public UserDetail addDetail(String inCode, String inValue) {
		UserDetail detail = new UserDetail(inCode, inValue);
		add(detail);
		return detail;
	}

	public void putDetail(String inCode, String inValue) {
		UserDetail detail = findDetail(inCode);
		if (detail != null) {
			detail.setValue(inValue);
		}
		else {
			addDetail(inCode, inValue);
		}
	}

	/**
	 * A missing code gives an empty string.
	 */
	public String getValue(String inCode) {
		UserDetail detail = findDetail(inCode);
		return (detail != null) ? detail.getValue() : "";
	}

	public boolean hasValue(String inCode) {
		UserDetail detail = findDetail(inCode);
		return (detail != null) && StringUtils.hasText(detail.getValue());
	}
}
