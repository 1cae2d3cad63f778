package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import access.AccessPageBuilder;
import app.main.BaseApplication;

/**
 * Shows the access pages in a WebView. The pages' share and skip scripts go to the links SHARE
 * and SKIP, and their forms submit their fields as a query; each of these reaches the handler
 * instead of loading.
 */
final class AccessPages {
    interface Handler {
        void onPageAction(String action, Uri uri);
    }

    static final String SHARE = "SHARE";
    static final String SKIP = "SKIP";
    static final String SUBMIT = "SUBMIT";

    private AccessPages() {
    }

    static WebView newWebView(Context context, final Handler handler) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String last = uri.getLastPathSegment();
                // Any link that is neither SHARE nor SKIP counts as a form submission, whatever
                // its path.
                String action = (SHARE.equals(last) || SKIP.equals(last)) ? last : SUBMIT;
                handler.onPageAction(action, uri);
                // Returning true stops the WebView from loading the link, so the handler alone
                // decides what happens.
                return true;
            }
        });
        return webView;
    }

    static void show(WebView webView, String html) {
        // With the asset folder as the base, the page can refer to bundled files by relative path.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    static AccessPageBuilder newBuilder(Context context) {
        return new AccessPageBuilder(((BaseApplication) context.getApplicationContext()).getAppSettings());
    }

    /**
     * The app's shared preferences, those of its activities.
     */
    static SharedPreferences getPrefs(Context context) {
        // This is the file name used by Android's default shared preferences, so values stored
        // here are the same ones PreferenceManager reads.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's title to the system.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
