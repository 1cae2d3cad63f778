package app.project;

/**
 * The running app's settings: its names and the project it runs.
 */
public class AppSettings
{
    private final Project project = new Project();
    private final String appName;
    private final String packageId;
    private final String appVersion;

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
}
