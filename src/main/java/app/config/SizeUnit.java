package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Size units keyed by their lowercase text.
 */
public enum SizeUnit
{
    PIXELS("pixels")
    , PERCENT("percent")

    ;

    //
    // Constants
    //

    /**
     * Maps the enumeration values to enumerations for quick retrieval.
     */
    private static final Map BY_VALUE = new HashMap();

    //
    // Static Constructor (to initialize indexed map)
    //

    static
    {
        // Text-to-constant index that no method in this enum reads.
        for ( SizeUnit e: EnumSet.allOf( SizeUnit.class ) )
        {
            BY_VALUE.put(e.getValue(), e );
        }

    }

    //
    // Instance Values
    //

    /** The text value.
     */
    private String value;


    /**
     * Constructor.
     */
    SizeUnit(String value )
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
