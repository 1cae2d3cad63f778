/*
 * Supplies the title of the account deletion screen; create only calls the no-argument
 * constructor.
 */
package app.account;

/**
 * The delete account screen.
 */
public class DeleteAccountFragment extends AccountFragment {
    public DeleteAccountFragment() {
        super("Delete account");
    }

    public static DeleteAccountFragment create() {
        return new DeleteAccountFragment();
    }
}
