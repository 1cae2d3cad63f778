package app.contents;

/**
 * What the app shows at launch.
 */
public enum ContentsAction {
    ALWAYS_SHOW_CONTENTS("always-show-contents");

    private final String value;

    ContentsAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null when the value is unknown.
     */
    public static ContentsAction fromValue(String value) {
        for (ContentsAction item : values()) {
            // Exact match, case included; null or an unknown value gives null.
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
