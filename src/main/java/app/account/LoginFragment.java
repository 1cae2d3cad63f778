/*
 * Titles the log in screen; create just calls the no-argument constructor.
 */
package app.account;

/**
 * The log in screen.
 */
public class LoginFragment extends AccountFragment {
    public LoginFragment() {
        super("Log in");
    }

    public static LoginFragment create() {
        return new LoginFragment();
    }
}
