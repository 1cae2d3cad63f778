/*
 * Resolves typefaces from project style attributes and applies them to TextViews. A lookup by
 * style reference name or by style id feeds resolveStyle, which reads font-family, font-weight and
 * font-style and passes them to findTypeface. findTypeface searches the project's font registry
 * and loads the matching font file. It keeps each loaded typeface in one cache shared by every
 * caller of the single enum instance. applyTypeface then sets typeface, normal or bold style, size
 * in sp and text colour on a view, and loadFamily collects the regular, bold, italic and
 * bold-italic faces of one family for text drawing.
 */
package app.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import app.fonts.FontEntry;
import app.fonts.FontRegistry;
import app.project.AppSettings;
import app.project.Project;
import app.styles.StyleAttributes;
import app.utils.FileUtils;
import app.utils.FontFamily;
import app.utils.TypefaceLoader;

public enum FontManager
{
    INSTANCE;

    /**
     * Shared by all callers through INSTANCE. Nothing here removes entries, so each loaded
     * typeface stays for the enum's lifetime.
     */
    private final Map fontCache = new HashMap<>();

    private Typeface cachedTypeface(FontEntry font)
    {
        // The key joins name and filename with no separator, for example "Sans" and "sans.ttf"
        // give "Sanssans.ttf"; cacheTypeface must build the key the same way or lookups always
        // miss.
        return (Typeface) fontCache.get(font.getName() + font.getFilename());
    }

    private void cacheTypeface(FontEntry font, Typeface typeface)
    {
        fontCache.put(font.getName() + font.getFilename(), typeface);
    }

    public String getFontPath(Context context, String filename)
    {
        // Delegates to FileUtils with "fonts" as the folder, so every registry font file is
        // expected under that folder.
        return FileUtils.getFilePath(context, filename, "fonts");
    }

    /**
     * Maps the style's font-weight to a Typeface style constant: "bold" in any case gives BOLD,
     * anything else or a missing style gives NORMAL.
     */
    public int getWeight(AppSettings appSettings, StyleAttributes style)
    {
        int typefaceStyle = Typeface.NORMAL;
        // The appSettings argument is not read; a null style or an empty weight keeps NORMAL.
        String fontWeight = (style == null) ? null : style.getPropertyValue("font-weight");
        if ((style != null) && StringUtils.isNotEmpty(fontWeight))
        {
            if (fontWeight.equalsIgnoreCase("bold"))
                typefaceStyle = Typeface.BOLD;
            else
                typefaceStyle = Typeface.NORMAL;
        }

        return typefaceStyle;
    }

    public Typeface resolveTypeface(AppSettings appSettings, String refName, Context context)
    {
        Project project = appSettings.getProject();
        // If the project yields no style, resolveStyle gets null and the result is null.
        StyleAttributes style = project.getStyle(refName);
        return resolveStyle(context, appSettings, style);
    }

    public Typeface resolveStyle(Context context, AppSettings appSettings, StyleAttributes style)
    {
        // A null style turns all three properties into empty strings, so findTypeface returns
        // null; TextView.setTypeface with a null typeface then falls back to the default face for
        // the given style.
        String fontFamily = (style == null) ? "" : style.getPropertyValue("font-family");
        String fontWeight = (style == null) ? "" : style.getPropertyValue("font-weight");
        String fontStyle = (style == null) ? "" : style.getPropertyValue("font-style");
        return findTypeface(context, appSettings, fontFamily, fontWeight, fontStyle);
    }

    public Typeface resolveTypefaceById(Context context, AppSettings appSettings,
                                        String fontId)
    {
        Project project = appSettings.getProject();
        StyleAttributes style = project.getStyleSheet().findStyle(fontId);
        return resolveStyle(context, appSettings, style);
    }

    public Typeface findTypeface(Context context, AppSettings appSettings, String fontFamily,
                                 String fontWeight, String fontStyle)
    {
        Typeface typeface = null;
        Project project = appSettings.getProject();
        // An empty family, or "system" in any letter case, skips the registry, and the method
        // returns null.
        if (!StringUtils.isEmpty(fontFamily) && !fontFamily.equalsIgnoreCase("system"))
        {
            FontRegistry fontReg = project.getFontRegistry();
            FontEntry font = fontReg.findFont(fontFamily, fontWeight, fontStyle);
            if (font != null)
            {
                // The path is built before the cache check, so it is computed even on a cache hit.
                String fontPath = getFontPath(context, font.getFilename());
                typeface = cachedTypeface(font);
                if (typeface == null)
                {
                    // A failed load returns null and is not cached, so the next call for the same
                    // font tries loading again.
                    typeface = TypefaceLoader.load(context, fontPath);
                    if (typeface != null)
                    {
                        cacheTypeface(font, typeface);
                    }
                }
            }
        }

        // Null when the family is empty or "system", the registry has no match, or loading failed.
        return typeface;
    }

    public FontFamily loadFamily(Context context, AppSettings appSettings, String fontFamily)
    {
        FontFamily family = new FontFamily();
        FontRegistry fontReg = appSettings.getProject().getFontRegistry();

        // the regular font is always loaded
        Typeface t = findTypeface(context, appSettings, fontFamily, "normal", "normal");
        // Regular may be null if the family has no normal/normal entry.
        family.setRegular(t);

        // Each variant is looked up only when the registry reports it, so a missing variant leaves
        // that FontFamily slot as it was after construction.
        if (fontReg.hasFont(fontFamily, "bold",
                "normal"))
        {
            // the bold version is available
            t = findTypeface(context, appSettings, fontFamily, "bold", "normal");
            family.setBold(t);
        }

        if (fontReg.hasFont(fontFamily, "normal",
                "italic"))
        {
            // the italic version is available
            t = findTypeface(context, appSettings, fontFamily, "normal", "italic");
            family.setItalic(t);
        }

        if (fontReg.hasFont(fontFamily, "bold",
                "italic"))
        {
            // the bold and italic version is available
            t = findTypeface(context, appSettings, fontFamily, "bold", "italic");
            family.setBoldItalic(t);
        }

        return family;
    }

    public void applyStyle(AppSettings appSettings, TextView textView,
                           StyleAttributes style, Context context)
    {
        Typeface typeface = resolveStyle(context, appSettings, style);
        applyTypeface(appSettings, textView, style, typeface);
    }


    public void applyTypeface(AppSettings appSettings, TextView textView,
                           StyleAttributes style, Typeface typeface)
    {
        // A null view makes the whole call a no-op.
        if (textView != null)
        {
            // Only bold or normal is passed here; italic comes solely from the typeface itself.
            int typefaceStyle = getWeight(appSettings, style);
            textView.setTypeface(typeface, typefaceStyle);
            // A null style, a missing size or a size of 0 or less leaves the view's current text
            // size.
            int fontSize = (style == null) ? 0 : style.getPropertyIntValue("font-size");
            if (fontSize > 0)
            {
                // The size is treated as scaled pixels, so it follows the user's font-scale
                // setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            }
            Project project = appSettings.getProject();
            // Colour comes through the project rather than straight from the style.
            String fontColor = project.getStyleValue(style, "color");
            if (StringUtils.isNotEmpty(fontColor))
            {
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognise, such as an unknown colour name.
                textView.setTextColor(Color.parseColor(fontColor));
            }
        }
    }

    public void applyFontName(AppSettings app, TextView textView, String fontId,
                               Context context)
    {
        // The style is looked up by id twice: once here to resolve the typeface and again in
        // applyFontFace for size and colour.
        Typeface typeface = resolveTypefaceById(context, app, fontId);
        applyFontFace(app, textView, fontId, typeface);
    }

    public void applyFontFace(AppSettings app, TextView textView, String fontId,
                               Typeface typeface)
    {
        Project project = app.getProject();
        StyleAttributes style = project.getStyleSheet().findStyle(fontId);
        applyTypeface(app, textView, style, typeface);
    }

}
