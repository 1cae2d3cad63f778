package app.contents;

/**
 * How a contents item is shown: a block, a heading, or its children as a carousel or a grid.
 */
public enum ItemType {
    DEFAULT("default"),
    HEADING("heading"),
    CAROUSEL("carousel"),
    GRID("grid");

    private final String value;

    ItemType(String value) {
        this.value = value;
    }

    /**
     * Null when the value is unknown.
     */
    public static ItemType fromValue(String value) {
        // Exact, case-sensitive match on the text form: "grid" gives GRID, but "Grid" or null
        // gives null.
        for (ItemType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
