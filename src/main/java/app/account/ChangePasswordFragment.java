/*
 * Supplies the title of the password change screen; create only calls the no-argument constructor.
 */
package app.account;

/**
 * The change password screen.
 */
public class ChangePasswordFragment extends AccountFragment {
    public ChangePasswordFragment() {
        super("Change password");
    }

    public static ChangePasswordFragment create() {
        return new ChangePasswordFragment();
    }
}
