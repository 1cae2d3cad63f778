/*
 * Supplies the title of the profile change screen; create only calls the no-argument constructor.
 */
package app.account;

/**
 * The change profile screen.
 */
public class ChangeProfileFragment extends AccountFragment {
    public ChangeProfileFragment() {
        super("Change profile");
    }

    public static ChangeProfileFragment create() {
        return new ChangeProfileFragment();
    }
}
