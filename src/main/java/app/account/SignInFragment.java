/*
 * Titles the sign in screen; create just calls the no-argument constructor.
 */
package app.account;

/**
 * The sign in screen.
 */
public class SignInFragment extends AccountFragment {
    public SignInFragment() {
        super("Sign in");
    }

    public static SignInFragment create() {
        return new SignInFragment();
    }
}
