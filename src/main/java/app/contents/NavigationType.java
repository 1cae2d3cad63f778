package app.contents;

/**
 * How the user goes back from a contents screen.
 */
public enum NavigationType {
    UP_NAVIGATION("up-navigation");

    private final String value;

    NavigationType(String value) {
        this.value = value;
    }

    /**
     * The text form that fromValue accepts, "up-navigation".
     */
    public String getValue() {
        return value;
    }

    /**
     * Null when the value is unknown.
     */
    public static NavigationType fromValue(String value) {
        // Case-sensitive, and a null value gives null.
        for (NavigationType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
