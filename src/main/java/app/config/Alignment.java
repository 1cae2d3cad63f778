package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Vertical placement values; each constant carries the lowercase text used for lookup.
 */
public enum Alignment
{
    /** none */
    NONE("none"),

    /** center */
    CENTER("center"),

    /** bottom */
    BOTTOM("bottom"),

    /** top */
    TOP("top");

    //
    // Constant Values
    //

    /**
     * Maps the enumeration values to enumerations for quick retrieval.
     */
    private static final Map BY_VALUE = new HashMap();

    /**
     *
     * Static initializer (indexes the values)
     */
    static
    {

        // Indexes every constant by its text value; values must stay distinct or a later one
        // replaces an earlier one.
        for ( Alignment e: EnumSet.allOf( Alignment.class ) )
        {
            BY_VALUE.put(e.getValue(), e );
        }

    }

    //
    // Instance Values
    //

    /**
     * The text value associated with this enumeration.
     */
    private String value;

    /**
     * Constructor.
     */
    Alignment( String value )
    {
        this.value = value;
    }


    /**
     * Gets the text value associated with this enumeration.
     */
    public String getValue()
    {
        return this.value;
    }

}
