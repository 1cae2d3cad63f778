package app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import access.AccessUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The user entry form. Screen 24 registers this app's user: a submission stores the user and
 * marks the app registered, then shows the registered page, whose Start ends the entry; SKIP
 * stores the skip date and cancels. Screen 22 lets an admin add a user: a submission stores the
 * user and shows the access code of the entered device id, which SHARE shares.
 */
public class EntryFragment extends Fragment {
    public interface EntryListener {
        void onDone();

        String transform(String input);

        void onCancel();
    }

    private EntryListener listener;
    private WebView webView;
    /**
     * Set by the first submission. After that, any page action other than SHARE or SKIP ends the
     * entry.
     */
    private boolean submitted = false;
    /**
     * Empty until a submission on a screen other than 24 computes the code, so SHARE shares ""
     * before that.
     */
    private String accessCode = "";

    public static EntryFragment create(int screenId) {
        EntryFragment fragment = new EntryFragment();
        Bundle args = new Bundle();
        args.putInt("screen-id", screenId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(EntryListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = AccessPages.newWebView(requireContext(), this::onPageAction);
        AccessPages.show(webView, AccessPages.newBuilder(requireContext()).buildAddUserPage());
        return webView;
    }

    private void onPageAction(String action, Uri uri) {
        if (AccessPages.SHARE.equals(action)) {
            AccessPages.share(requireContext(), accessCode);
        } else if (AccessPages.SKIP.equals(action)) {
            // Locale.US keeps the stored date in ASCII digits whatever the device locale.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            AccessPages.getPrefs(requireContext()).edit().putString("registration-skip-date", today).apply();
            listener.onCancel();
        } else if (submitted) {
            //Start on the registered page
            listener.onDone();
        } else {
            submit(uri);
        }
    }

    /**
     * Each form field becomes a detail of the user, coded by its name without the "input-" prefix.
     */
    private void submit(Uri uri) {
        AccessUser user = new AccessUser();
        user.setDateAdded(new Date());
        for (String name : uri.getQueryParameterNames()) {
            // Strips the 6-character prefix, so "input-device-id" becomes the detail "device-id".
            // Other names are kept as they are. A name repeated in the query is read once, with
            // its first value.
            user.addDetail(name.startsWith("input-") ? name.substring(6) : name, uri.getQueryParameter(name));
        }
        // The user is stored before either page is built, on both screens.
        UserStore.add(requireContext(), user);
        submitted = true;
        // Any screen id other than 24 takes the path for adding a user.
        if (requireArguments().getInt("screen-id") == 24) {
            // A new random id is stored on every registration, replacing any earlier one.
            AccessPages.getPrefs(requireContext()).edit().putString("registered-user-id", UUID.randomUUID().toString()).apply();
            AccessPages.show(webView, AccessPages.newBuilder(requireContext()).buildRegisteredPage(user));
        } else {
            // The listener derives the code from the "device-id" field. The code is kept here so
            // SHARE can send it.
            accessCode = listener.transform(user.getDetails().getValue("device-id"));
            AccessPages.show(webView, AccessPages.newBuilder(requireContext()).buildShowCodePage(accessCode));
        }
    }
}
