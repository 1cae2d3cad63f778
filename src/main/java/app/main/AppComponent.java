package app.main;

/**
 * What the notifications ask of the application: its icons, its text renderer and the
 * activities that a notification opens.
 */
public interface AppComponent {
    int getAppIconRes();

    /**
     * 0 when the app sets no notification icon of its own; the app icon is used then.
     */
    int getNotificationIconRes();

    RenderServices getRenderServices();

    /**
     * BaseApplication returns its launch class both here and from getActivityClass.
     */
    Class getNotificationActivityClass();

    Class getActivityClass();

    /**
     * The renderers the application makes at start.
     */
    interface RenderServices {
        TextRenderer getTextRenderer();
    }
}
