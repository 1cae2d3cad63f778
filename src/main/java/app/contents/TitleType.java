package app.contents;

/**
 * Which title a contents screen shows.
 */
public enum TitleType {
    /**
     * The text forms differ from the constant names: "none" is NO_TITLE and "custom" is
     * CUSTOM_TITLE.
     */
    NO_TITLE("none"),
    APP_NAME("app-name"),
    CUSTOM_TITLE("custom"),
    SCREEN_TITLE("screen");

    private final String value;

    TitleType(String value) {
        this.value = value;
    }

    /**
     * Null when the value is unknown.
     */
    public static TitleType fromValue(String value) {
        for (TitleType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
