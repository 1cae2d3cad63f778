/*
 * Fills a UserList from XML as SAX events arrive. Each user element starts a new user and parses
 * its optional date attribute, and each detail element inside it adds a code/value pair to that
 * user. After the document ends, users with neither a date nor any details are removed.
 * setUserList must be called before parsing.
 */
package access;

import app.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;

public class UserXmlHandler extends app.xml.XmlElementHandler {
	private UserList userList;
	private AccessUser currentUser;

	public UserXmlHandler() { }

	@Override
	protected void onEndElement(String inElement, String inValue) {
		if (inElement.equals("user")) {
			currentUser = null;
		}
	}

	@Override
	protected void onStartElement(String inElement, Attributes inAttributes) {
		if (inElement.equals("user")) {
			currentUser = userList.addUser();
			// A date that is missing or not in yyyy-MM-dd HH:mm:ss form leaves the user without a
			// date.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String dateString = inAttributes.getValue("date");
			if (StringUtils.hasText(dateString)) {
				try {
					Date date = formatter.parse(dateString);
					if (date != null) currentUser.setDateAdded(date);
				}
				catch (ParseException e) {
					//not a parsable date, just ignore
				}
			}
		}
		else if (inElement.equals("detail")) {
			String code = inAttributes.getValue("code");
			String value = inAttributes.getValue("value");
			// A detail outside a user element, or one lacking a code or a value, is skipped.
			if ((code != null) && (value != null) && (currentUser != null)) {
				currentUser.addDetail(code, value);
			}
		}
	}

	@Override
	public void endDocument() {
		super.endDocument();
		// Blank users are gathered first and removed afterwards, because removing them while
		// iterating would throw ConcurrentModificationException.
		UserList blankList = new UserList();
		for (AccessUser user : userList) {
			if (!user.hasDateAdded() && !user.hasDetails()) {
				blankList.add(user);
			}
		}
		userList.removeAll(blankList);
	}

	public void setUserList(UserList inList) { userList = inList; }
}
