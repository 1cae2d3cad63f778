/*
 * Base for the account screens. Each subclass passes its title, and the view is a single text
 * showing that title at size 20. The listener interface lists the actions the screens report, from
 * signing in to updating an account.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * An account screen showing its title. Its listener is the activity, which moves between the
 * account screens.
 */
public class AccountFragment extends Fragment {
    public interface AccountListener {
        void onSignIn();

        void onSignUp();

        void onChangePassword();

        void showChangeProfile();

        void showDeleteAccount();

        void onEnterPassword(String first, String second);

        void onAccountUpdated(String first, String second);
    }

    private final String title;

    /**
     * Protected, so only subclasses choose the title; Android recreates those subclasses through
     * their public no-argument constructors.
     */
    protected AccountFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        view.setText(title);
        view.setTextSize(20);
        return view;
    }
}
