package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * How media is delivered; NONE is an explicit choice.
 */
public enum PlaybackMode
{
    NONE("none")
    ,DOWNLOAD("download")
    ,STREAM("stream")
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

        for ( PlaybackMode e: EnumSet.allOf( PlaybackMode.class ) )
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
    PlaybackMode(String value )
    {
        this.value = value;
    }

    //
    // Static Methods
    //

    public static PlaybackMode fromValue(String value )
    {
        PlaybackMode result = null;

        if ( value != null )
        {
            result = (PlaybackMode)BY_VALUE.get( value );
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
}
