package app.account;

import android.os.Bundle;

/**
 * The enter-password screen; it keeps its mode and the two values it was given.
 */
public class PasswordFragment extends AccountFragment {
    public PasswordFragment() {
        super("Enter password");
    }

    /**
     * The values go into the arguments bundle, so they survive the fragment being recreated.
     */
    public static PasswordFragment create(int mode, String first, String second) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("first", first);
        args.putString("second", second);
        fragment.setArguments(args);
        return fragment;
    }
}
