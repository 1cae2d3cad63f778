package app.menu;

import app.config.Group;
import app.config.Translations;

/**
 * One item of the drawer menu: its type, label, target and Facebook page by language, and its
 * icon renditions. The target is a link, a document file, a feed id or an image name.
 */
public class MenuEntry {
    private final MenuType type;
    private final Translations labels = new Translations();
    private final Translations urls = new Translations();
    private final Translations facebookIds = new Translations();
    private final Group renditions = new Group("icon");

    /**
     * The label and link go under the default key only; other languages are not set here.
     */
    public MenuEntry(MenuType type, String label, String url) {
        this.type = type;
        labels.putValue(Translations.DEFAULT_KEY, label);
        urls.putValue(Translations.DEFAULT_KEY, url);
    }

    public MenuType getType() {
        return type;
    }

    public String getLabel(String language) {
        return labels.getValueOrDefault(language);
    }

    public String getUrl(String language) {
        return urls.getValueOrDefault(language);
    }

    public String getFacebookId(String language) {
        return facebookIds.getValueOrDefault(language);
    }

    /**
     * Only the default-key page is set; the Facebook id has no value until this is called.
     */
    public void setFacebookId(String pageId) {
        facebookIds.putValue(Translations.DEFAULT_KEY, pageId);
    }

    /**
     * The entry has an icon exactly when its "icon" group is not empty.
     */
    public boolean hasIcon() {
        return !renditions.isEmpty();
    }

    /**
     * The entry's own group is returned, so adding renditions to it gives the entry its icon.
     */
    public Group getRenditions() {
        return renditions;
    }
}
