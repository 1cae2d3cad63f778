package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Where content is stored; lookup is by lowercase text.
 */
public enum StorageType
{
    DEDICATED("dedicated")
    , CONTAINER("container")
    , ASSETS("assets")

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
        for ( StorageType e: EnumSet.allOf( StorageType.class ) )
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
     *
     */
    StorageType(String value )
    {
        this.value = value;
    }

    //
    // Static Methods
    //

    public static StorageType fromValue(String value )
    {
        StorageType result = null;

        if ( value != null )
        {
            result = (StorageType)BY_VALUE.get( value );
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
