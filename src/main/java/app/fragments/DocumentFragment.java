/*
 * Shows, as screen 8, a WebView that loads the named file from the app's assets folder.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Screen 8: shows a document file from the app's assets.
 */
public class DocumentFragment extends ScreenFragment {
    public static DocumentFragment create(String filename) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putString("filename", filename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getScreenId() {
        return 8;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.loadUrl("file:///android_asset/" + requireArguments().getString("filename"));
        return webView;
    }
}
