/*
 * Holds display sizing: width, height, a size mode, and optional padding and insets as Spacing
 * values. Setting padding or insets, directly or from text, switches the mode to CUSTOM, and text
 * becomes a Spacing only when it parses to exactly four floats.
 */
package app.config;

import java.util.List;

import app.util.StringUtils;

public class DisplayConfig
{
    private int width;
    private int height;
    private SizeMode mode;
    private Spacing padding;
    private Spacing insets;

    public DisplayConfig()
    {
        mode = SizeMode.NONE;
        padding = null;
        insets = null;
    }

    private Spacing parseInsets( String value )
    {
        Spacing result = null;
        List<Float> list = StringUtils.parseFloats( value );

        // Any other count of numbers gives null, so three numbers or five leave no Spacing; the
        // four values go to the Spacing constructor in the order they appear.
        if ( list.size() == 4 )
        {
            result = new Spacing( list.get(0)
                    ,list.get(1)
                    ,list.get(2)
                    ,list.get(3));
        }

        return result;
    }

    public Spacing getInsets()
    {
        return insets;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public SizeMode getMode()
    {
        return mode;
    }

    public Spacing getPadding()
    {
        return padding;
    }

    public boolean hasInsets()
    {
        return insets != null;
    }

    public boolean hasPadding()
    {
        return padding != null;
    }

    public void setInsets( Spacing insets )
    {
        this.insets = insets;
        // The mode changes to CUSTOM even when insets is null, so hasInsets can be false while the
        // mode reads CUSTOM.
        setMode( SizeMode.CUSTOM );
    }

    public void setInsetsFromString(String value )
    {
        setInsets( parseInsets( value ));
    }

    public void setWidth( int width )
    {
        this.width = width;
    }

    public void setHeight( int height )
    {
        this.height = height;
    }

    public void setMode( SizeMode mode )
    {
        this.mode = mode;
    }

    public void setPadding( Spacing padding )
    {
        this.padding = padding;
        setMode( SizeMode.CUSTOM );
    }

    public void setPaddingFromString(String value )
    {
        setPadding( parseInsets( value ));
    }

    /**
     * Text that fails to parse still goes through the setters, so the mode ends as CUSTOM with a
     * null padding or insets.
     */
    public DisplayConfig( String paddingValue, String insetsValue )
    {
        mode = SizeMode.NONE;
        setPaddingFromString( paddingValue );
        setInsetsFromString( insetsValue );
        setMode( SizeMode.CUSTOM );
    }
}
