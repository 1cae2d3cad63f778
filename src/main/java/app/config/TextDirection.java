/*
 * Names how text direction is chosen, either fixed left-to-right or right-to-left, or taken from
 * the interface language or from the text, each with a short uppercase value. fromValue maps
 * stored text back exactly and never returns null.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TextDirection
{
    LEFT_TO_RIGHT ("LTR"),
    RIGHT_TO_LEFT ("RTL"),
    FROM_INTERFACE_LANGUAGE ("UI"),
    FROM_TEXT ("TEXT");

    private final static Map lookup = new HashMap();

    private String value;

    static
    {
        for (TextDirection t : EnumSet.allOf(TextDirection.class))
            lookup.put(t.getValue(), t);
    }

    TextDirection (String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public static TextDirection fromValue (String value)
    {
        TextDirection direction =
            (value != null) ? (TextDirection)lookup.get(value) : null;

        if (direction == null)
        {
            // Only "rtl" in any case is rescued; anything else unmatched, including null and
            // lowercase "ui" or "text", becomes LEFT_TO_RIGHT.
            if ((value != null) && value.equalsIgnoreCase("rtl"))
            {
                direction = RIGHT_TO_LEFT;
            }
            else
            {
                direction = LEFT_TO_RIGHT;
            }
        }

        return direction;
    }

    public boolean isRightToLeft()
    {
        // False for both FROM_ constants, since only RIGHT_TO_LEFT carries "RTL".
        return this.value.equals("RTL");
    }
}
