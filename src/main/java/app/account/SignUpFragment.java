/*
 * Titles the sign up screen; create just calls the no-argument constructor.
 */
package app.account;

/**
 * The sign up screen.
 */
public class SignUpFragment extends AccountFragment {
    public SignUpFragment() {
        super("Sign up");
    }

    public static SignUpFragment create() {
        return new SignUpFragment();
    }
}
