package app.project;

import app.colors.Colors;
import app.config.Language;
import app.fonts.FontRegistry;
import app.document.DocumentList;
import app.feed.FeedList;
import app.settings.SettingItem;
import app.styles.StyleSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * The running app's settings: its names and the project it runs.
 */
public class AppSettings
{
    /**
     * Created with the settings and never replaced; the getters below hand out its parts directly.
     */
    private final Project project = new Project();
    private final String appName;
    private final String packageId;
    private final String appVersion;
    private final DocumentList documents = new DocumentList();
    private final FeedList feeds = new FeedList();
    private final List<SettingItem> settingItems = new ArrayList<>();

    public AppSettings(String appName, String packageId, String appVersion)
    {
        this.appName = appName;
        this.packageId = packageId;
        this.appVersion = appVersion;
    }

    public Project getProject()
    {
        return project;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getPackageId()
    {
        return packageId;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public DocumentList getDocuments()
    {
        return documents;
    }

    public FeedList getFeeds()
    {
        return feeds;
    }

    /**
     * The list itself is returned, so setting items are added through it.
     */
    public List<SettingItem> getSettingItems()
    {
        return settingItems;
    }

    /**
     * Always "en"; this field has no setter.
     */
    private final Language currentLanguage = new Language("en");
    /**
     * Fixed value with no setter; getColorTheme always returns it.
     */
    private final String colorTheme = "#3F51B5";
    /**
     * 0 means no size was chosen, so the styles keep their own.
     */
    private int textSize = 0;

    /**
     * The language the app's texts are shown in.
     */
    public Language getCurrentLanguage()
    {
        return currentLanguage;
    }

    /**
     * Font, style sheet and colour getters pass on the project's own objects, not copies.
     */
    public FontRegistry getFonts()
    {
        return project.getFontRegistry();
    }

    /**
     * The text size the user chose, in px; 0 keeps the styles' own size.
     */
    public int getTextSize()
    {
        return textSize;
    }

    public void setTextSize(int textSize)
    {
        this.textSize = textSize;
    }

    public StyleSheet getStyleSheet()
    {
        return project.getStyleSheet();
    }

    public Colors getColors()
    {
        return project.getStyleSettings();
    }

    /**
     * The colour of the app's theme.
     */
    public String getColorTheme()
    {
        return colorTheme;
    }

    /**
     * The settings are made in code when the app starts, so they are loaded once they exist.
     */
    public boolean isLoaded()
    {
        return true;
    }
}
