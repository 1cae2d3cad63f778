/*
 * Copies six view ids from the generated R class into static fields, which are set when the class
 * loads.
 */
package app.main;

/**
 * The views looked up by field.
 */
public abstract class ViewIds
{
    public static int controlsLayout = R.id.controlsLayout;
    public static int statusBarSpacer = R.id.statusBarSpacer;
    public static int closeButton = R.id.closeButton;
    public static int hideButton = R.id.hideButton;
    public static int imageView = R.id.imageView;
    public static int textImage = R.id.textImage;
}
