package androidx.browser.trusted;

import android.app.NotificationChannel;

/**
 * Stand-in for a shrunk library helper that the browser jar does not hold: it makes a
 * notification channel (Android O and later) from its id, name and importance.
 */
public class h_2 {
    public static NotificationChannel a(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
