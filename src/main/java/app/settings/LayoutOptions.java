package app.settings;

import app.layout.LayoutMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout for a chapter: its mode and the ids of the collections it shows.
 */
public class LayoutOptions {
    private final LayoutMode mode;
    private final List<String> collectionIds = new ArrayList<>();

    public LayoutOptions(LayoutMode mode) {
        this.mode = mode;
    }

    /**
     * The list itself is returned, so collection ids are added through it.
     */
    public List<String> getCollectionIds() {
        return collectionIds;
    }
}
