package app.styles;

import app.colors.Colors;
import app.config.ParamList;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named style: CSS-like properties in the order they were set.
 */
public class StyleAttributes
{
    private final String name;
    /**
     * LinkedHashMap keeps first-set order, so the CSS lists properties in that order; setting one
     * again keeps its place.
     */
    private final Map<String, String> properties = new LinkedHashMap<>();

    public StyleAttributes(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setProperty(String property, String value)
    {
        properties.put(property, value);
    }

    /**
     * Null when the property is not set.
     */
    public String getPropertyValue(String property)
    {
        return properties.get(property);
    }

    /**
     * The leading whole number of the value, so "16px" gives 16; 0 when unset or not a number.
     */
    public int getPropertyIntValue(String property)
    {
        String value = getPropertyValue(property);
        int result = 0;
        if (value != null)
        {
            // Surrounding spaces are trimmed first, so " 16px" gives 16.
            String trimmed = value.trim();
            int end = 0;
            // Only digits count, so a sign or decimal point ends the number: "-4" gives 0, "1.5em"
            // gives 1.
            while (end < trimmed.length() && Character.isDigit(trimmed.charAt(end)))
            {
                end++;
            }
            if (end > 0)
            {
                // More digits than an int holds make parseInt throw NumberFormatException.
                result = Integer.parseInt(trimmed.substring(0, end));
            }
        }
        return result;
    }

    /**
     * The rule as CSS, on one line or with one property a line. A value that names one of the
     * colours is written as that colour. The font settings change nothing in a single rule. The
     * builder is scratch space, emptied first.
     */
    public String toCss(Colors colors, ParamList fontSettings, CssFormat format, StringBuilder work)
    {
        boolean singleLine = (format == CssFormat.SINGLE_LINE);
        // Emptied first, so a reused builder holds only this rule.
        work.setLength(0);
        // For style "h1" with color red: single line "h1 { color: red; }", multi line "h1 {\n
        // color: red;\n}".
        work.append(name).append(singleLine ? " {" : " {\n");
        for (Map.Entry<String, String> property : properties.entrySet())
        {
            // With no colours given, each value is written as it is stored.
            String value = (colors != null) ? colors.getColor(property.getValue(), property.getValue()) : property.getValue();
            work.append(singleLine ? " " : "    ").append(property.getKey()).append(": ").append(value).append(';');
            work.append(singleLine ? "" : "\n");
        }
        return work.append(singleLine ? " }" : "}").toString();
    }

    /**
     * The rule as CSS for a page of the app's contents: the theme and style options change
     * nothing in a single rule.
     */
    public String toCss(Colors colors, String theme, CssFormat format, ParamList styleOptions)
    {
        // Makes a new builder on each call; pass one to the other overload to reuse it.
        return toCss(colors, styleOptions, format, new StringBuilder());
    }
}
