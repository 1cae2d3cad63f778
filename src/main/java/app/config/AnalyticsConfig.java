/*
 * Holds the analytics on/off switch and the list of configured services, and turns that list into
 * a summary by visiting services in list order and adding one line per recognized provider type. A
 * new instance starts disabled with an empty service list.
 */
package app.config;

import app.util.Summary;
import app.util.SummaryBuilder;

public class AnalyticsConfig
{
    private boolean enabled;
    private ServiceList services;

    public AnalyticsConfig()
    {
        enabled = false;
        services = new ServiceList();
    }

    public Summary buildSummary()
    {
        SummaryBuilder builder = new SummaryBuilder();

        // Services whose type is null or matches none of the branches below add nothing to the
        // summary, while a list with two FIREBASE services adds two Firebase lines.
        for ( ServiceConfig service : (Iterable<ServiceConfig>) services )
        {
            if (service.getType() == AnalyticsProvider.FIREBASE)
            {
                builder.add(16, "Firebase");
            }
            else if (service.getType() == AnalyticsProvider.FCBH_DIGEST)
            {
                builder.add(14, "FCBH Digest Analytics");
            }
            else if (service.getType() == AnalyticsProvider.S3_DIGEST)
            {
                builder.add(14, "S3 Digest Analytics");
            }
            else if (service.getType() == AnalyticsProvider.AMPLITUDE)
            {
                builder.add(14, "Amplitude Analytics");
            }
            else if (service.getType() == AnalyticsProvider.FACEBOOK)
            {
                builder.add(15, "Facebook Analytics");
            }
        }

        return builder.build();
    }

    public ServiceList getServices()
    {
        return services;
    }

    public boolean hasServices()
    {
        return services != null && !services.isEmpty();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
