package app.config;

import java.util.ArrayList;

/**
 * List of key entries, each with an optional qualifier; a null qualifier marks the default.
 */
public class EntryList extends ArrayList
{

    public void putDefault( String key
            , String value )
    {
        put( key, null, value );
    }

    /**
     * Upserts: replaces the value of the entry with the same key and qualifier, else appends.
     */
    public void put( String key, String container, String value )
    {
        ListEntry param = find(key, container);

        if ( param == null )
        {
            add( new ListEntry(key, container, value ) );
        }
        else
        {
            param.setValue( value );
        }

    }

    public ListEntry findDefault( String key )
    {
        return find( key, null );
    }

    public ListEntry find( String key
            , String version )
    {
        ListEntry result = null;

        for ( ListEntry param : (Iterable<ListEntry>) this )
        {
            // Null qualifiers match only null; non-null ones compare by equals; a null key throws.
            if (key.equals( param.getKey() )

                && (version == null && param.getQualifier() == null
                || version != null && param.getQualifier() != null
                && version.equals(param.getQualifier())))
            {
                result = param;
                break;
            }

        }

        return result;
    }

    /**
     * Reads only the default entry; qualified entries are ignored.
     */
    public String getValue( String key )
    {
        ListEntry param = findDefault( key );

        return param != null
                ? param.getValue()
                : null;
    }

    public void removeDefault( String key )
    {
        ListEntry param = findDefault( key );
        if ( param != null )
        {
            remove( param );
        }
    }

}
