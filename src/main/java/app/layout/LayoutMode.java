package app.layout;

/**
 * How the text of a chapter is laid out: one collection, or two side by side.
 */
public enum LayoutMode {
    SINGLE_PANE("single-pane"),
    TWO_PANE("two-pane");

    private final String value;

    LayoutMode(String value) {
        this.value = value;
    }

    /**
     * Null when the value is unknown.
     */
    public static LayoutMode fromValue(String value) {
        // Exact, case-sensitive match: "two-pane" gives TWO_PANE, while "Two-Pane" and null give
        // null.
        for (LayoutMode item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
