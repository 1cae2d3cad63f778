/*
 * Lists the expiry modes, each with the short text it is stored as, and turns that text back into
 * a constant.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExpiryType

{
    NONE            ("none"),
    TIME_LIMIT_DAYS ("days"),
    EXPIRY_DATE     ("date");

    /**
     * Filled once by the static block; lookups are exact and case-sensitive, so unknown text such
     * as "Days" makes fromValue return null.
     */
    private final static Map lookup = new HashMap();

    private String value;

    static
    {
        for (ExpiryType t : EnumSet.allOf(ExpiryType.class))
            lookup.put(t.getValue(), t);
    }

    ExpiryType (String value)
    {
        this.value = value;
    }

    public static ExpiryType fromValue (String value)
    {
        return (value != null) ? (ExpiryType)lookup.get(value) : null;
    }

    public String getValue()
    {
        return value;
    }
}
