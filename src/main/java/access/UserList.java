/*
 * Ordered list of access users; addUser appends a new empty user and returns it.
 */
package access;

import java.util.ArrayList;

public class UserList extends ArrayList<AccessUser> {
	public UserList() { }

	public AccessUser addUser() {
		AccessUser user = new AccessUser();
		add(user);
		return user;
	}
}
