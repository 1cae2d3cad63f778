/*
 * Creates the app-wide objects in onCreate and hands them out to activities, fragments and
 * notifications through getters. Activities report each resume and pause so that isActive can tell
 * whether any is resumed. A permission request code can be parked in one of two slots, granted or
 * refused, for later code to check, read and clear. The class also serves as its own AppComponent,
 * naming the main activity as the target for notifications.
 */
package app.main;

import android.app.Application;
import android.content.pm.PackageManager;

import app.project.AppSettings;
import app.rating.RatingPrompt;
import app.store.SettingsStore;
import app.util.AnalyticsSettings;
import m3.AppNotification;
import m3.BaseNotification;

/**
 * The application: it makes the app's settings and services at start, counts the activities
 * that are resumed, and keeps the permission results that arrive while none is.
 */
public class BaseApplication extends Application implements AppComponent, AppComponent.RenderServices {
    private AppSettings appSettings;
    private TextRenderer textRenderer;
    private final SettingsStore settingsStore = new SettingsStore();
    private final RatingPrompt ratingPrompt = new RatingPrompt();
    private final AnalyticsSettings analyticsSettings = new AnalyticsSettings();
    /**
     * Resumes minus pauses; it stays correct only if every activity calls both methods in pairs.
     */
    private int activeCount = 0;
    /**
     * Null means no result is waiting; each slot holds one request code, so a second store
     * replaces the first.
     */
    private Integer pendingGrant = null;
    private Integer pendingRefusal = null;
    private ActionHandler registry;
    private final Registration registration = new Registration();
    private BaseNotification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        // Used only when the package lookup fails.
        String version = "1.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The settings are made first because the notification below is given them.
        appSettings = new AppSettings(getString(R.string.app_name), getPackageName(), version);
        textRenderer = new TextRenderer(this);
        registry = new DeviceRegistry(this);
        notification = new AppNotification(this, appSettings);
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public TextRenderer getTextRenderer() {
        return textRenderer;
    }

    public boolean isActive() {
        return activeCount > 0;
    }

    public void onActivityResumed() {
        activeCount++;
    }

    public void onActivityPaused() {
        activeCount--;
    }

    public boolean hasPendingGrant() {
        return pendingGrant != null;
    }

    public int getPendingGrant() {
        // Unboxes the field, so call it only after hasPendingGrant returns true; the same holds
        // for getPendingRefusal.
        return pendingGrant;
    }

    public void clearPendingGrant() {
        pendingGrant = null;
    }

    public void storePendingGrant(int requestCode) {
        pendingGrant = requestCode;
    }

    public boolean hasPendingRefusal() {
        return pendingRefusal != null;
    }

    public int getPendingRefusal() {
        return pendingRefusal;
    }

    public void clearPendingRefusal() {
        pendingRefusal = null;
    }

    public void storePendingRefusal(int requestCode) {
        pendingRefusal = requestCode;
    }

    public Class getLaunchClass() {
        return MainActivity.class;
    }

    /**
     * The activity class of this package with the given name, or null.
     */
    public Class findClass(String name) {
        try {
            // For example "ImageViewer" is looked up as app.main.ImageViewer, since this class
            // lives in app.main.
            return Class.forName(BaseApplication.class.getPackage().getName() + "." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public AnalyticsSettings getAnalyticsSettings() {
        return analyticsSettings;
    }

    public RatingPrompt getRatingPrompt() {
        return ratingPrompt;
    }

    /**
     * The registry of this device's id.
     */
    public ActionHandler getActionHandler() {
        return registry;
    }

    public Registration getRegistration() {
        return registration;
    }

    public BaseNotification getNotification() {
        return notification;
    }

    @Override
    public int getAppIconRes() {
        return R.drawable.ic_app;
    }

    /**
     * The app sets no notification icon of its own.
     */
    @Override
    public int getNotificationIconRes() {
        return 0;
    }

    @Override
    public RenderServices getRenderServices() {
        // The application itself provides getTextRenderer, so it serves as its own RenderServices.
        return this;
    }

    @Override
    public Class getNotificationActivityClass() {
        // Notifications and the activity lookup both open the launch class, MainActivity.
        return getLaunchClass();
    }

    @Override
    public Class getActivityClass() {
        return getLaunchClass();
    }
}
