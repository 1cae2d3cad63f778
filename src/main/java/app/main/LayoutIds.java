package app.main;

/**
 * The layouts looked up by field.
 */
public abstract class LayoutIds
{
    /**
     * Not final, so callers read the field at run time rather than a constant copied into them.
     */
    public static int imageViewer = R.layout.image_viewer;
    public static int notificationCustom = R.layout.notification_custom;
}
