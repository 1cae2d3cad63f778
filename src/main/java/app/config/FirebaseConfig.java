/*
 * Tracks Firebase dependency names and an app name; the checks below ask the dependency ParamList
 * whether a given name is marked true.
 */
package app.config;

public class FirebaseConfig
{
    //
    // Constant Values
    //

    public static final Integer TARGET_VERSION = 19;

    //
    // Instance Values
    //

    private final ParamList dependencies;
    private String  appName;

    public FirebaseConfig()
    {
        dependencies = new ParamList();
    }

    public ParamList getDependencies()
    {
        return dependencies;
    }

    public boolean hasDependency( String value )
    {
        // Delegates entirely to ParamList.isTrue on the given name.
        return dependencies.isTrue( value );
    }

    public boolean usesFirebase()
    {
        // True as soon as any one of these five dependency names is set true; messaging alone is
        // enough.
        return hasDependency( "firebase-analytics")
                || hasDependency("firebase-crashlytics")
                || hasDependency("firebase-database")
                || hasDependency("firebase-messaging")
                || hasDependency("firebase-in-app-messaging" )
                ;
    }

    public boolean usesMessaging()
    {
        return hasDependency( "firebase-messaging" );
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }
}
