/*
 * Describes one rendered image or asset: source, label, pixel size, offsets, quality, zoom and
 * resize policies, and a lazily created list of extras. Both constructors start offsets and
 * quality at zero and both policies at DEFAULT, and reset returns every scalar field to those
 * values with empty source and label while leaving extras untouched.
 */
package app.config;

import app.model.ExtraList;
import app.util.StringUtils;

public class Rendition
{
    private String  source;
    private String  label;
    private int     width;
    private int     height;
    private int     offsetX;
    private int     offsetY;
    private ExtraList extras;
    private ZoomPolicy zoomPolicy;
    private ResizePolicy resizePolicy;
    private int     quality;

    public Rendition(String source
    , int width
            , int height )
    {
        offsetX = 0;
        offsetY = 0;
        quality = 0;
        zoomPolicy = ZoomPolicy.DEFAULT;
        resizePolicy = ResizePolicy.DEFAULT;

        // Width and height are stored as given with no range check; the source goes through
        // setSource.
        setSource( source );
        this.width  = width;
        this.height = height;
    }

    public Rendition()
    {
        offsetX = 0;
        offsetY = 0;
        quality = 0;
        zoomPolicy = ZoomPolicy.DEFAULT;
        resizePolicy = ResizePolicy.DEFAULT;
    }

    public void reset()
    {
        source = "";
        label = "";
        width = 0;
        height = 0;
        offsetX = 0;
        offsetY = 0;
        zoomPolicy = ZoomPolicy.DEFAULT;
        resizePolicy = ResizePolicy.DEFAULT;
        quality = 0;
    }

    public String getLabel()
    {
        return source;
    }

    public int getHeight()
    {
        return height;
    }

    public ExtraList getExtras()
    {
        // Creates the list on first access, so getExtras never returns null; hasExtras does not
        // create it.
        if (extras == null)
        {
            extras = new ExtraList();
        }
        return extras;
    }

    public int getWidth()
    {
        return width;
    }

    public ZoomPolicy getZoomPolicy()
    {
        return zoomPolicy;
    }

    public boolean hasSource()
    {
        return StringUtils.isNotEmpty( source );
    }

    public boolean hasExtras()
    {
        return extras != null && !extras.isEmpty();
    }

    public void setSource( String source )
    {
        this.source = source;
    }

    public void setHeight( int height )
    {
        this.height = height;
    }

    public void setResizePolicy( ResizePolicy resizePolicy )
    {
        this.resizePolicy = resizePolicy;

        // Null is replaced with DEFAULT, so the policy field is never null after this setter.
        if (resizePolicy == null)
        {
            this.resizePolicy = ResizePolicy.DEFAULT;
        }

    }

    public void setQuality( int quality )
    {
        this.quality = quality;
    }

    public void setWidth( int width )
    {
        this.width = width;
    }

    public void setZoomPolicy( ZoomPolicy zoomPolicy )
    {
        this.zoomPolicy = zoomPolicy;

        // Same rule as setResizePolicy: a null policy becomes DEFAULT.
        if (zoomPolicy == null)
        {
            this.zoomPolicy = ZoomPolicy.DEFAULT;
        }

    }
}
