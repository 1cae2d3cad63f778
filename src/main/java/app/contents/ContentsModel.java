package app.contents;

import app.config.ParamList;
import app.config.Translations;

/**
 * Represents the data and settings for a contents structure.
 */
public class ContentsModel {
    private final ContentsTree tree;
    private final ScreenList items;
    private final Translations titleStrings;
    private String title;
    private final ParamList settings;

    /**
     * Constructor.
     */
    public ContentsModel() {
        tree = new ContentsTree();
        items = new ScreenList();
        titleStrings = new Translations();
        title = "";
        settings = new ParamList();

        settings.putBoolean("show-titles", true);
        settings.putBoolean("show-subtitles", true);
        settings.putBoolean("show-references", true);
        settings.putBoolean("show-text-size-button", true);

        // The launch action and navigation type live only in settings as string values, so the
        // getters parse them back each time.
        setLaunchAction(ContentsAction.ALWAYS_SHOW_CONTENTS);
        setNavigationType(NavigationType.UP_NAVIGATION);
    }

    public String resolveTitle(ContentsScreen screen, String languageID, Translations bookTitle) {
        // A missing or unknown "title-type" setting falls back to NO_TITLE in getTitleType, so
        // this switch never sees null.
        switch (getTitleType()) {
            case NO_TITLE:
                return "";
            case APP_NAME:
                return bookTitle.getValueOrDefault(languageID);
            case CUSTOM_TITLE:
                return getTitleStrings().getValueOrDefault(languageID);
            case SCREEN_TITLE:
                // Unlike the other cases this returns null, not "", when no screen is given.
                return (screen != null) ? screen.getTitle().getValueOrDefault(languageID) : null;
            
            default:
                return "";
        }
    }

    /**
     * @return Settings as a ParamList.
     */
    public ParamList getSettings() {
        return settings;
    }

    /**
     * @return The contents title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The first screen.
     */
    public ContentsScreen getFirstItem() {
        ContentsScreen result;

        if (hasItems()) {
            // Only the first screen is returned; the order is the order screens were added.
            result = items.get(0);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Finds and returns an item by ID.
     *
     * @param itemID
     *     The ID of the item to find.
     *
     * @return The item found in the tree.
     */
    public ContentsItem findItem(String itemID) {
        return getTree().findItem(itemID);
    }

    /**
     * @return The actual contents tree.
     */
    public ContentsTree getTree() {
        return tree;
    }

    /**
     * @return The contents launch action.
     */
    public ContentsAction getLaunchAction() {
        return ContentsAction.fromValue(settings.getString("launch-action"));
    }

    /**
     * @return The contents navigation type.
     */
    public NavigationType getNavigationType() {
        return NavigationType.fromValue(settings.getString("navigation-type"));
    }

    /**
     * @return The list of contents screens.
     */
    public ScreenList getItems() {
        return items;
    }

    /**
     * @return The title string translations.
     */
    public Translations getTitleStrings() {
        return titleStrings;
    }

    /**
     * @return The contents title type.
     */
    public TitleType getTitleType() {
        TitleType titleType = TitleType.fromValue(settings.getString("title-type"));
        if (titleType != null) {
            return titleType;
        }

        // Any unset or unrecognized title type is treated as having no title.
        return TitleType.NO_TITLE;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public boolean hasLockedItems() {
        if (hasItems()) {
            // Stops at the first locked screen found.
            for (ContentsScreen screen : items) {
                if (screen.isLocked()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLaunchAction(ContentsAction launchAction) {
        settings.putValue("launch-action", launchAction.getValue());
    }

    public void setNavigationType(NavigationType navigationType) {
        settings.putValue("navigation-type", navigationType.getValue());
    }
}
