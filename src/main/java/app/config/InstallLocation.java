package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Values are camel-case text such as "preferExternal", matched exactly.
 */
public enum InstallLocation
{

    AUTO("auto")

    , PREFER_EXTERNAL("preferExternal")

    , INTERNAL_ONLY("internalOnly")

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
        for ( InstallLocation e: EnumSet.allOf( InstallLocation.class ) )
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
    InstallLocation(String value )
    {
        this.value = value;
    }

    //
    // Static Methods
    //

    public static InstallLocation fromValue(String value )
    {
        InstallLocation result = null;

        if ( value != null )
        {
            result = (InstallLocation)BY_VALUE.get( value );
        }

        return result;
    }

    /**
     * Gets the text value associated with this enumeration.
     */
    public String getValue()
    {
        return this.value;
    }

}
