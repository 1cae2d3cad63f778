/*
 * Shows, as screen 9, a WebView loading the URL of the feed whose id is in the arguments, looked
 * up in the app settings' feed list each time the view is made.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.feed.FeedEntry;
import app.main.BaseApplication;

/**
 * Screen 9: shows the page of the feed with the given id, from the app's feed list.
 */
public class FeedFragment extends ScreenFragment {
    public static FeedFragment create(String feedId) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString("feed-id", feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getScreenId() {
        return 9;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        BaseApplication app = (BaseApplication) requireContext().getApplicationContext();
        FeedEntry entry = app.getAppSettings().getFeeds().find(requireArguments().getString("feed-id"));
        // An id with no matching feed leaves the WebView blank rather than failing.
        if (entry != null) {
            webView.loadUrl(entry.getUrl());
        }
        return webView;
    }
}
