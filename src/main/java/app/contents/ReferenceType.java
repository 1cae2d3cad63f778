package app.contents;

/**
 * What a contents item's link leads to: a chapter of a book, or another contents screen.
 */
public enum ReferenceType {
    REFERENCE("reference"),
    SCREEN("screen");

    private final String value;

    ReferenceType(String value) {
        this.value = value;
    }

    /**
     * Null when the value is unknown.
     */
    public static ReferenceType fromValue(String value) {
        // Exact match only: "reference" gives REFERENCE and "screen" gives SCREEN. Any other
        // value, or null, gives null.
        for (ReferenceType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
