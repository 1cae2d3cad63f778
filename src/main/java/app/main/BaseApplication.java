package app.main;

import android.app.Application;

public class BaseApplication extends Application {
    private ActionHandler registry;
    private final Registration registration = new Registration();

    @Override
    public void onCreate() {
        super.onCreate();
        registry = new DeviceRegistry(this);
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
}
