package app.contents;

/**
 * Where a contents item's link opens.
 */
public enum LinkLocation {
    MAIN("main"),
    POPUP("popup");

    private final String value;

    LinkLocation(String value) {
        this.value = value;
    }

    /**
     * Null when the value is unknown.
     */
    public static LinkLocation fromValue(String value) {
        // The text form must match exactly: "popup" gives POPUP, but "Popup" or null gives null.
        for (LinkLocation item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
