package app.utils;

import android.content.Context;

/**
 * Paths of the app's files.
 */
public class FileUtils
{
    /**
     * The path of a file in a folder of the app's assets, e.g. "fonts/DejaVuSans.ttf".
     */
    public static String getFilePath(Context context, String file, String folder)
    {
        // Always joined with a forward slash: folder "fonts" and file "a.ttf" give "fonts/a.ttf".
        return folder + "/" + file;
    }
}
