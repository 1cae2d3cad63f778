package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout choices keyed by lowercase text.
 */
public enum ViewLayout
{
    STACKED("stacked")
    ,INLINE("inline")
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
        for ( ViewLayout e: EnumSet.allOf( ViewLayout.class ) )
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
    ViewLayout(String value )
    {
        this.value = value;
    }

    //
    // Static Methods
    //

    public static ViewLayout fromValue(String value )
    {
        // Null input and unknown text both return null, not a default.
        ViewLayout result = null;

        if ( value != null )
        {
            result = (ViewLayout)BY_VALUE.get( value );
        }

        return result;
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

    //
    // Public Methods
    //

    public boolean isStacked()
    {
        return this == STACKED;
    }
}
