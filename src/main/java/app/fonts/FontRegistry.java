package app.fonts;

import java.util.ArrayList;

/**
 * The project's fonts, found by family, weight and style.
 */
public class FontRegistry extends ArrayList<FontEntry>
{
    /**
     * Null when no font of the family has that weight and style.
     */
    public FontEntry findFont(String family, String weight, String style)
    {
        // The first match in list order is returned. A later entry with the same family, weight
        // and style is never returned.
        for (FontEntry font : this)
        {
            if (font.matches(family, weight, style))
            {
                return font;
            }
        }
        return null;
    }

    public boolean hasFont(String family, String weight, String style)
    {
        return (findFont(family, weight, style) != null);
    }
}
