/*
 * A list of ListEntry items keyed by a key plus an optional qualifier, where put replaces the
 * value of an existing match instead of adding a second entry. The default methods work on the
 * entry whose qualifier is null.
 */
package app.config;

import java.util.ArrayList;

public class EntryList extends ArrayList
{

    public void putDefault( String key
            , String value )
    {
        put( key, null, value );
    }

    public void put( String key, String qualifier, String value )
    {
        ListEntry entry = find(key, qualifier);

        if ( entry == null )
        {
            add( new ListEntry(key, qualifier, value ) );
        }
        else
        {
            entry.setValue( value );
        }

    }

    public ListEntry findDefault( String key )
    {
        return find( key, null );
    }

    public ListEntry find( String key
            , String qualifier )
    {
        ListEntry result = null;

        for ( ListEntry entry : (Iterable<ListEntry>) this )
        {
            // The key must be non-null since equals is called on it; qualifiers match only when
            // both are null or both are non-null and equal, so a null qualifier never matches a
            // qualified entry.
            if (key.equals( entry.getKey() )

                && (qualifier == null && entry.getQualifier() == null
                || qualifier != null && entry.getQualifier() != null
                && qualifier.equals(entry.getQualifier())))
            {
                result = entry;
                break;
            }

        }

        return result;
    }

    public String getValue( String key )
    {
        ListEntry entry = findDefault( key );

        return entry != null
                ? entry.getValue()
                : null;
    }

    public void removeDefault( String key )
    {
        ListEntry entry = findDefault( key );
        if ( entry != null )
        {
            remove( entry );
        }
    }

}
