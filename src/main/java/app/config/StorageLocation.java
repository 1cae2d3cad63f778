/*
 * Each of the two constants carries the text it is stored as, and the static block files each
 * constant in a private map under that text.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents where stored files are located.
 */
public enum StorageLocation
{

    ASSETS ("assets"),
    STORAGE ("storage");

    private final static Map lookup = new HashMap();

    private String value;

    static
    {
        for (StorageLocation l : EnumSet.allOf(StorageLocation.class))
            lookup.put(l.getValue(), l);
    }

    StorageLocation (String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

}
