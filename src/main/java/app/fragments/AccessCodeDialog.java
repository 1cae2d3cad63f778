/*
 * Shows an access page in a full-screen dialog whose WebView sends page actions to onPageAction,
 * which asks the listener to share the registered id or to check a submitted code. The host must
 * call setListener before the view is created, because building the page already reads the
 * registered id.
 */
package app.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the access code of this device on a full-screen page. A valid code is accepted and
 * closes the dialog; another leaves it open. SHARE shares the device id; back cancels.
 */
public class AccessCodeDialog extends DialogFragment {
    public interface AccessCodeListener {
        String getRegisteredId();

        void onCodeAccepted(String code);

        boolean isValid(String code);

        void onCancel();
    }

    private AccessCodeListener listener;

    /**
     * The height goes in the arguments, not a field, so it is still there when the system
     * re-creates the dialog.
     */
    public static AccessCodeDialog create(int statusBarHeight) {
        AccessCodeDialog dialog = new AccessCodeDialog();
        Bundle args = new Bundle();
        args.putInt("status-bar-height", statusBarHeight);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AccessCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = AccessPages.newWebView(requireContext(), this::onPageAction);
        //the page is drawn under the status bar, so it starts below it
        webView.setPadding(0, requireArguments().getInt("status-bar-height"), 0, 0);
        AccessPages.show(webView, AccessPages.newBuilder(requireContext()).buildAccessPage(listener.getRegisteredId()));
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Fills the screen and lets the window draw behind the system bars, which is why the
        // WebView is padded by the status bar height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    private void onPageAction(String action, Uri uri) {
        if (AccessPages.SHARE.equals(action)) {
            AccessPages.share(requireContext(), listener.getRegisteredId());
        } else if (AccessPages.SUBMIT.equals(action)) {
            // A submission with no code field, or with a code the listener rejects, does nothing,
            // so the page stays open for another try; SKIP is ignored here.
            String code = uri.getQueryParameter("code");
            if ((code != null) && listener.isValid(code)) {
                // The listener hears of the code before the dialog goes; dismissing does not run
                // onCancel, so an accepted code never also counts as a cancel.
                listener.onCodeAccepted(code);
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel();
    }
}
