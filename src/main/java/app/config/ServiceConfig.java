/*
 * Holds one analytics service: its id, tag, provider type and a map of string parameters that
 * starts empty. Default parameters are filled only where no value exists yet.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfig
{
    //
    // Instance Values
    //

    private String id;
    private String tag;
    private AnalyticsProvider type;
    private Map params;

    public  ServiceConfig( String id )
    {
        setId( id );
        initParams();
    }

    private void initParams()
    {
        params = new HashMap();
    }

    public String getId()
    {
        return id;
    }

    public Map getParams()
    {
        return params;
    }

    public AnalyticsProvider getType()
    {
        return type;
    }

    public boolean hasParam( String key )
    {
        return params != null
                && params.containsKey( key );
    }

    public void addDefaultParams( )
    {
        putParamIfAbsent("identity-pool-id", "YOUR_IDENTITY_POOL_ID");
        putParamIfAbsent("bucket-id", "YOUR_BUCKET_ID");
        // 24 * 60 gives "1440"; none of these three values overwrites a parameter that is already
        // present.
        putParamIfAbsent("digest-period-minutes", Integer.toString( 24 * 60 ));
    }

    public void setId( String value )
    {
        id = value;
    }

    public void setTag( String value )
    {
        tag = value;
    }

    public void putParamIfAbsent( String key
            , String value )
    {
        // A key stored with a null value still counts as present, since the check is containsKey.
        if ( !hasParam( key ) )
        {
            params.put( key, value );
        }
    }

    public void setType( AnalyticsProvider value )
    {
        type = value;
    }


}
