/*
 * Holds analytics services and names each new one after its provider: the short name plus one more
 * than the count of services of that type already listed.
 */
package app.config;

import java.util.ArrayList;

public class ServiceList extends ArrayList
{

    private String nextServiceName( AnalyticsProvider type )
    {
        String prefix = type != null
                ? type.getShortName()
                : "a";

        // With two FIREBASE services present the next id is "fb3"; a null type uses prefix "a" and
        // counts only null-typed services.
        return prefix + (countServices(type) + 1 );
    }

    public ServiceConfig addService( AnalyticsProvider type )
    {
        String name = nextServiceName( type );
        ServiceConfig service = new ServiceConfig( name );
        service.setType( type );
        add( service );
        return service;
    }

    public int countServices( AnalyticsProvider type )
    {
        int count = 0;

        for ( ServiceConfig service : (Iterable<ServiceConfig>) this )
        {
            if ( service.getType() == type )
            {
                count++;
            }

        }

        return count;
    }


}
