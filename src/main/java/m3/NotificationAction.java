/*
 * Holds one action button's title and the extras that createActionIntent copies into that button's
 * intent as string pairs.
 */
package m3;

import java.util.Map;

public class NotificationAction {
    private final String title;
    private Map extras;

    public NotificationAction(String title, Map extras) {
        this.title = title;
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public Map getExtras() {
        return extras;
    }
}
