package app.styles;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named style: CSS-like properties in the order they were set.
 */
public class StyleAttributes
{
    private final String name;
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
            String trimmed = value.trim();
            int end = 0;
            while (end < trimmed.length() && Character.isDigit(trimmed.charAt(end)))
            {
                end++;
            }
            if (end > 0)
            {
                result = Integer.parseInt(trimmed.substring(0, end));
            }
        }
        return result;
    }
}
