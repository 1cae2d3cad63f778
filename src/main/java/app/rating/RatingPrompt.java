package app.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.project.AppSettings;

/**
 * Asks for a rating by opening the app's store page, in the store app or else on the web.
 * show holds the activity until close.
 */
public class RatingPrompt {
    private Activity activity;

    public void show(Activity activity, AppSettings settings) {
        // Held until close, which drops the reference so the activity can be freed.
        this.activity = activity;
        // The market: scheme opens the page in a store app when one is installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settings.getPackageId()));
        // Keeps the store page out of this app's back stack and opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no store app, the same page opens on the web; if nothing handles that either,
            // the exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + settings.getPackageId())));
        }
    }

    public void close() {
        activity = null;
    }
}
