package app.contents;

import java.util.ArrayList;

/**
 * A list of contents items, each of which may hold its own list.
 */
public class ContentsTree extends ArrayList<ContentsItem> {
    public ContentsItem addItem(String id) {
        ContentsItem item = new ContentsItem(id);
        add(item);
        return item;
    }

    /**
     * Looks through the items and, depth first, their children; null when no item has the id.
     */
    public ContentsItem findItem(String id) {
        for (ContentsItem item : this) {
            // Pre-order: an item is checked before its children, so with a repeated id the first
            // one in that order wins.
            ContentsItem found = item.getId().equals(id) ? item : item.getChildren().findItem(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
