/*
 * Gives three horizontal alignments, each with its stored text; the static block maps each text to
 * its constant in a private map.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TextAlign
{
    CENTER ("center"),
    LEFT   ("left"),
    RIGHT  ("right");

    private final static Map lookup = new HashMap();

    private String value;

    static
    {
        for (TextAlign t : EnumSet.allOf(TextAlign.class))
            lookup.put(t.getValue(), t);
    }

    TextAlign (String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
