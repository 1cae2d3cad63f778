package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Whether sizing is custom; NONE is the default in DisplayConfig.
 */
public enum SizeMode
{
    NONE("none")
    ,CUSTOM("custom")
    ;

    //
    // Constants
    //

    private static final Map BY_VALUE = new HashMap();

    //
    // Static Constructor (to initialize indexed map)
    //

    static
    {
        // Builds a text-to-constant index that nothing in this enum reads.
        for ( SizeMode e: EnumSet.allOf( SizeMode.class ) )
        {
            BY_VALUE.put(e.getValue(), e );
        }

    }

    //
    // Instance Values
    //

    /** The text value.
     */
    private final String value;

    //
    // Constructor
    //

    /**
     * Constructor.
     */
    SizeMode(String value )
    {
        this.value = value;
    }

    //
    // Accessor Methods
    //

    /**
     * Gets the text value associated with this enumeration.
     */
    public String getValue()
    {
        return this.value;
    }

}
