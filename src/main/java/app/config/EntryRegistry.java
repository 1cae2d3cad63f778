/*
 * Collects RenditionEntry objects in creation order; each added entry gets a name and, when given,
 * a source on its rendition.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class EntryRegistry
{
    private final List entries;

    public EntryRegistry()
    {
        entries = new ArrayList();
    }

    public RenditionEntry addDefaultEntry( )
    {
        return addEntry( Translations.DEFAULT_KEY, null);
    }

    public RenditionEntry addEntry(String name
            , String source )
    {
        RenditionEntry entry = new RenditionEntry();

        entry.setName( name );

        // A null or empty source leaves the rendition's source unset.
        if ( StringUtils.isNotEmpty( source ) )
        {
            entry.getRendition().setSource( source );
        }

        entries.add( entry );
        return entry;
    }

}
