package app.feed;

import java.util.ArrayList;

/**
 * The app's feeds in order.
 */
public class FeedList extends ArrayList<FeedEntry> {
    /**
     * The feed with the id, or null.
     */
    public FeedEntry find(String id) {
        for (FeedEntry entry : this) {
            // Exact id match. With repeated ids the first one wins, and later ones are never
            // found.
            if (entry.getId().equals(id)) {
                return entry;
            }
        }
        return null;
    }
}
