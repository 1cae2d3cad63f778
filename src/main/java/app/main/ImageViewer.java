package app.main;

/**
 * The app's image viewer, found by BaseApplication.findClass("ImageViewer").
 */
public class ImageViewer extends ImageViewerActivity
{
}
