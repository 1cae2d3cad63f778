package app.contents;

import app.config.ParamList;
import app.config.Translations;

import java.util.ArrayList;
import java.util.List;

/**
 * A contents screen: its title, the items it lists and its features.
 */
public class ContentsScreen {
    private final String id;
    private final Translations title = new Translations();
    /**
     * Items keep the order they are added in. getItems returns this list itself, so callers add to
     * it directly.
     */
    private final List<ContentsItem> items = new ArrayList<>();
    private final ParamList features = new ParamList();

    public ContentsScreen(String id) {
        this.id = id;
    }

    public Translations getTitle() {
        return title;
    }

    public List<ContentsItem> getItems() {
        return items;
    }

    public ParamList getFeatures() {
        return features;
    }

    /**
     * A screen is locked by its feature "locked".
     */
    public boolean isLocked() {
        return features.getBoolean("locked");
    }
}
