package app.menu;

/**
 * What a drawer menu item opens. LINK is a web or tel: link.
 */
public enum MenuType {
    /**
     * Reordering the constants changes their ordinal() values and the order values() lists them
     * in.
     */
    FACEBOOK,
    DOCUMENT,
    FEED,
    IMAGE,
    APP_RATING,
    LINK
}
