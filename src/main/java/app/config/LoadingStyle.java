package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LoadingStyle
{
    DEFAULT("default")
    ,PICTURE("picture")
    ,PROGRESS("progress")
    ,CUSTOM("custom")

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

        for ( LoadingStyle e: EnumSet.allOf( LoadingStyle.class ) )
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
    LoadingStyle(String value )
    {
        this.value = value;
    }

    //
    // Static Methods
    //

    public static LoadingStyle fromValue(String value )
    {
        LoadingStyle result = DEFAULT;

        if ( value != null )
        {
            result = (LoadingStyle)BY_VALUE.getOrDefault( value, DEFAULT );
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
