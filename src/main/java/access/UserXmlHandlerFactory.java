/*
 * A loader whose createHandler gives each new handler the user list set here, so parsing fills
 * that list; the list must be set before loading.
 */
package access;

public class UserXmlHandlerFactory extends xml.XmlLoader {
	private UserList userList;

	@Override
	protected app.xml.XmlElementHandler createHandler() {
		UserXmlHandler handler = new UserXmlHandler();
		handler.setUserList(userList);
		return handler;
	}

	public void setUserList(UserList inList) { userList = inList; }
}
