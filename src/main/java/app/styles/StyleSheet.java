package app.styles;

import java.util.ArrayList;

/**
 * The project's styles, found by name.
 */
public class StyleSheet extends ArrayList<StyleAttributes>
{
    /**
     * Returns the style of that name, adding it first when there is none.
     */
    public StyleAttributes addStyle(String name)
    {
        StyleAttributes style = findStyle(name);
        if (style == null)
        {
            style = new StyleAttributes(name);
            // Appended at the end, so styles stay in the order they were first added.
            add(style);
        }
        return style;
    }

    public StyleAttributes findStyle(String name)
    {
        // A linear scan comparing names with equals, so case matters and the first match wins.
        for (StyleAttributes style : this)
        {
            if (style.getName().equals(name))
            {
                return style;
            }
        }
        return null;
    }

    /**
     * The property of the named style, or null when either is missing.
     */
    public String getValue(String styleName, String property)
    {
        StyleAttributes style = findStyle(styleName);
        return (style != null) ? style.getPropertyValue(property) : null;
    }
}
