/*
 * Names each analytics provider by a long and a short key, and resolves either key back to its
 * constant through one shared map filled once when the enum class loads.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AnalyticsProvider
{
    S3_DIGEST("s3-digest-analytics","s3")
    ,FCBH_DIGEST("faith-comes-by-hearing","fcbh" )
    ,FIREBASE("firebase-analytics","fb")
    ,AMPLITUDE("amplitude-analytics","amp" )
    ,FACEBOOK("facebook-analytics","face")

    ;

    //
    // Constants
    //

    /**
     * Maps the enumeration names to enumerations for quick retrieval.
     */
    private static final Map BY_KEY = new HashMap();

    //
    // Static Constructor (to initialize indexed map)
    //

    static
    {

        for ( AnalyticsProvider e: EnumSet.allOf( AnalyticsProvider.class ) )
        {
            // Both keys go into the same map, so fromKey("fb") and fromKey("firebase-analytics")
            // both give FIREBASE.
            BY_KEY.put(e.getFullName(), e );
            BY_KEY.put(e.getShortName(), e );
        }

    }

    //
    // Instance Values
    //

    private final String fullName;
    private final String shortName;

    //
    // Constructor
    //

    /**
     * Constructor.
     */
    AnalyticsProvider(String fullName
    , String shortName)
    {
        this.fullName = fullName;
        this.shortName = shortName;
    }

    //
    // Methods
    //

    public static AnalyticsProvider fromKey(String key)
    {
        AnalyticsProvider result = null;

        // A null key skips the map lookup; a null or unknown key yields null, and matching is
        // case-sensitive.
        if (key != null)
        {
            result = (AnalyticsProvider) BY_KEY.get(key);
        }

        return result;
    }

    //
    // Accessors
    //

    public String getShortName()
    {
        return shortName;
    }

    public String getFullName()
    {
        return fullName;
    }
}
