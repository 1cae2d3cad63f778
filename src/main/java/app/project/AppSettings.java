package app.project;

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

    public List<SettingItem> getSettingItems()
    {
        return settingItems;
    }

    public StyleSheet getStyleSheet()
    {
        return project.getStyleSheet();
    }

    /**
     * The settings are made in code when the app starts, so they are loaded once they exist.
     */
    public boolean isLoaded()
    {
        return true;
    }
}
