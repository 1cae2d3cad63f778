/*
 * Stores one named setting as text and converts it on read into a boolean, float or int, with
 * setters that write those types back as text the readers accept.
 */
package app.config;

import app.util.StringUtils;

public class Param
{
    private String name;
    private String value;

    public Param (String n, String v)
    {
        name = n;
        value = v;
    }

    public boolean asBoolean ()
    {
        // Only "true" ignores case; "1", "on" and "yes" must match exactly, so "Yes" reads as
        // false, and a null value throws.
        return (value.equalsIgnoreCase("true") || value.equals("1") || value.equals("on") || value.equals("yes"));
    }

    public float asFloat ()
    {
        // Stays 0.0 when the text is rejected by isNotEmpty or by Float.parseFloat; "2.5" gives
        // 2.5f.
        float result = 0.0f;

        if (StringUtils.isNotEmpty(value))
        {
            try
            {
                result = Float.parseFloat(value);
            }
            catch (NumberFormatException x)
            {
                result = 0.0f;
            }
        }

        return result;
    }

    public int asInt ()
    {
        return StringUtils.parseInt(value, 0);
    }

    public String getName ()
    {
        return name;
    }

    public String getValue ()
    {
        return value;
    }

    public void setBoolean (boolean state)
    {
        this.value = (state) ? "true" : "false";
    }

    public void setFloat (float newValue)
    {
        // String.valueOf writes 1.0f as "1.0", which asFloat parses back to the same value.
        this.value = String.valueOf(newValue);
    }

    public void setInt (int newValue)
    {
        this.value = Integer.toString(newValue);
    }

    public void setValue (String newValue)
    {
        this.value = newValue;
    }
}
