package app.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Colour, size, drawable and screen helpers shared by the activities, the notifications and the
 * text renderer.
 */
public class ColorUtils2
{
    /**
     * Parses "#RRGGBB", "#AARRGGBB" or a colour name; an empty or unrecognised value gives the
     * default.
     */
    public static int parseColor(String color, int defaultColor)
    {
        int result = defaultColor;
        // Null, empty or blank gives the default without parsing.
        if (color != null && !color.trim().isEmpty())
        {
            try
            {
                // Trimmed, so " #FF0000 " parses; Color.parseColor throws IllegalArgumentException
                // for any other unknown text.
                result = Color.parseColor(color.trim());
            }
            catch (IllegalArgumentException e)
            {
                result = defaultColor;
            }
        }
        return result;
    }

    public static int dpToPx(Context context, int dp)
    {
        // Rounded to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 px, giving 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The drawable resource, tinted with the colour.
     */
    public static Drawable getDrawable(Context context, int id, int color)
    {
        return tintDrawable(ContextCompat.getDrawable(context, id), color);
    }

    /**
     * Tints a mutated copy, so other users of the same resource keep their colour.
     */
    public static Drawable tintDrawable(Drawable drawable, int color)
    {
        // The drawable must not be null.
        Drawable result = drawable.mutate();
        result.setTint(color);
        return result;
    }

    /**
     * Null when the asset cannot be read or decoded.
     */
    public static Bitmap loadBitmap(AssetManager assets, String filename)
    {
        Bitmap bitmap = null;
        try (InputStream stream = assets.open(filename))
        {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        catch (IOException e)
        {
            Log.e("Images", "Cannot load " + filename, e);
        }
        return bitmap;
    }

    /**
     * A device whose smallest side is at least 600 dp.
     */
    public static boolean isTablet(Context context)
    {
        Configuration config = context.getResources().getConfiguration();
        // Does not change with rotation: a phone of 411 x 891 dp is never a tablet.
        return config.smallestScreenWidthDp >= 600;
    }

    /**
     * The current width, in the current orientation, is at least 600 dp.
     */
    public static boolean isWideScreen(Context context)
    {
        Configuration config = context.getResources().getConfiguration();
        // Changes with rotation: the same 411 x 891 dp phone is wide in landscape, where the width
        // is 891 dp.
        return config.screenWidthDp >= 600;
    }

    public static int topInset(Activity activity)
    {
        // 0 before the window is attached.
        return systemBars(activity).top;
    }

    public static int bottomInset(Activity activity)
    {
        return systemBars(activity).bottom;
    }

    /**
     * The system bars' insets of the activity's window; none before the window is attached.
     */
    private static Insets systemBars(Activity activity)
    {
        WindowInsetsCompat insets =
                ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return (insets == null) ? Insets.NONE
                : insets.getInsets(WindowInsetsCompat.Type.systemBars());
    }
}
