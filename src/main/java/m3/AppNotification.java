package m3;

import android.content.Context;

import app.project.AppSettings;

/**
 * The app's notifications, made once by the application at its start; the base makes the
 * channels and builds the notifications.
 */
public class AppNotification extends BaseNotification {
    public AppNotification(Context context, AppSettings config) {
        // The base makes the channels during this call, so prepareNotifications has nothing left
        // to do.
        super(context, config);
    }

    /**
     * The base has made the channels at construction; nothing else is prepared.
     */
    @Override
    public void prepareNotifications() {
    }
}
