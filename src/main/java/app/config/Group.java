/*
 * A named, ordered list of Rendition items with lookups by label, by normalized label, by size,
 * and for the largest item. Each lookup by label or size returns the first match in list order, or
 * null when none is found.
 */
package app.config;

import java.util.ArrayList;

import app.util.StringUtils;

public class Group extends ArrayList
{
    private String name;

    public Group(String name )
    {
        super();
        this.name = name;
    }


    public Rendition addRendition()
    {
        Rendition item = new Rendition();
        add(item);
        return item;
    }

    public Rendition getLargest ()
    {
        int maxWidth = 0;
        int maxHeight = 0;
        Rendition result = null;

        for (Rendition item : (Iterable<Rendition>) this)
        {
            // An item replaces the current pick when it is wider or taller than it; with 100x50
            // then 80x60 the second wins because 60 > 50. Items sized 0x0 are never picked, so an
            // empty group or one of all-zero sizes gives null.
            if ( item.getWidth() > maxWidth || item.getHeight() > maxHeight )
            {
                maxWidth  = item.getWidth();
                maxHeight = item.getHeight();
                result = item;
            }

        }

        return result;
    }

    public Rendition findRenditionByName( String label )
    {
        Rendition result = null;

        // A null or empty label skips the search and gives null; matching ignores case.
        if ( StringUtils.isNotEmpty( label ) )
        {
            for (Rendition item : (Iterable<Rendition>) this )
            {
                if ( label.equalsIgnoreCase( item.getLabel() ) )
                {
                    result = item;
                    break;
                }

            }

        }

        return result;
    }

    public Rendition findRenditionByNormalizedName( String label )
    {
        Rendition result = null;

        if ( StringUtils.isNotEmpty( label ) )
        {
            label = StringUtils.normalize( label );

            for (Rendition item : (Iterable<Rendition>) this )
            {
                String itemLabel = StringUtils.normalize( item.getLabel() );

                // Both sides pass through StringUtils.normalize before a case-insensitive compare,
                // and an item whose normalized label is null is skipped.
                if ( itemLabel != null && itemLabel.equalsIgnoreCase( label ) )
                {
                    result = item;
                    break;
                }

            }

        }

        return result;
    }

    public Rendition findRenditionBySize( int width
            , int height )
    {
        Rendition result = null;

        for (Rendition item : (Iterable<Rendition>) this )
        {
            // A height of -1 matches any height, so findRenditionBySize(320, -1) returns the first
            // item 320 wide.
            if ( (item.getWidth() == width) &&
                    (height == -1 || item.getHeight() == height ))
            {
                result = item;
                break;
            }

        }

        return result;
    }

    public String getName()
    {
        return name;
    }

    public boolean hasRendition( String value )
    {
        return  findRenditionByNormalizedName( value ) != null ;
    }

    /**
     * The first rendition, or null when there is none.
     */
    public Rendition getDefault()
    {
        return isEmpty() ? null : (Rendition) get(0);
    }
}
