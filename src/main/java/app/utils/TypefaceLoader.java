package app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/**
 * Loads typefaces from the app's assets.
 */
public class TypefaceLoader
{
    /**
     * Null when the asset is missing or is not a font.
     */
    public static Typeface load(Context context, String path)
    {
        Typeface typeface = null;
        try
        {
            // createFromAsset reports a missing or unreadable font by throwing an unchecked
            // exception, caught here so callers get null instead.
            typeface = Typeface.createFromAsset(context.getAssets(), path);
        }
        catch (RuntimeException e)
        {
            Log.e("Fonts", "Cannot load font " + path, e);
        }
        return typeface;
    }
}
