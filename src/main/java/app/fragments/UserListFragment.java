/*
 * Shows the stored users as a page in a WebView, built afresh from the users file each time reload
 * runs.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Lists the stored users.
 */
public class UserListFragment extends Fragment {
    private WebView webView;

    public static UserListFragment create() {
        return new UserListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action callback ignores every action from the page.
        webView = AccessPages.newWebView(requireContext(), (action, uri) -> { });
        reload();
        return webView;
    }

    /**
     * Reads the users file again and shows its users.
     */
    public void reload() {
        // Before the view exists there is nothing to show, so the call does nothing.
        if (webView != null) {
            AccessPages.show(webView, AccessPages.newBuilder(requireContext()).buildUserListPage(UserStore.load(requireContext())));
        }
    }
}
