/*
 * Holds the drawing settings for one block of text: style flags, colour, opacity, effect, margins,
 * spacing, indent and where its file comes from. Size, spacing, indent and top margin each carry
 * their own SizeUnit, and the getters that return pixels turn percent values into pixels against
 * parentHeight, except resolveIndent, which takes the width from its caller. The parent size has
 * to be set before those getters are read, or percent values come out as 0. copyFrom copies most
 * settings from another style, but not the parent size, shadow radius, path, label or any field
 * declared after getSpacingUnit.
 */
package app.config;

import app.util.StringUtils;

public class TextStyle
{
    private boolean bold               = false;
    private boolean enabled            = true;
    private boolean outlined;
    private boolean shadowed;
    private boolean underline;
    private boolean strikethrough;
    private float   effectStrength     = 0.15f;
    private float   maxWidth           = 84.0f;
    private float   outlineWidth       = 8.0f;
    private float   padding;
    private float   size               = 8.0f;
    private float   spacing            = 7.0f;
    private int     indent;
    private int     marginBottom;
    private int     marginLeft;
    private int     marginRight;
    private float   marginTop;
    private int     opacity            = 75;
    /**
     * Parent size in pixels, 0 until set; percentOfParentHeight and percentOfParentWidth read
     * these.
     */
    private int     parentHeight;
    private int     parentWidth;
    private int     scale              = 100;
    private int     shadowRadius       = 0;
    /**
     * Size and spacing default to percent, so their pixel getters return 0 until setParentHeight
     * is called.
     */
    private SizeUnit sizeUnit          = SizeUnit.PERCENT;
    private SizeUnit spacingUnit       = SizeUnit.PERCENT;
    private SizeUnit indentUnit        = SizeUnit.PERCENT;
    private StorageLocation source     = StorageLocation.ASSETS;
    private Decoration decoration      = Decoration.NONE;
    private EffectType effect          = EffectType.GLOW;
    private TextAlign align            = TextAlign.CENTER;
    /**
     * Kept as "#RRGGBB" text; setColor(int) rewrites it in that form.
     */
    private String color               = "#FFFFFF";
    /**
     * Null until set; hasFileName tests it through isNotEmpty.
     */
    private String fileName            = null;
    private String label;
    private String path;

    private String toHexColor (int rgb)
    {
        // The mask drops the alpha byte and %06X pads to six digits: 0x80FF0000 gives "#FF0000"
        // and 0xFF gives "#0000FF".
        return String.format("#%06X", (0xFFFFFF & rgb));
    }

    public float getMaxWidth ()
    {
        return maxWidth;
    }

    public Decoration getDecoration ()
    {
        return decoration;
    }

    public float getOutlineWidth ()
    {
        return outlineWidth;
    }

    public float getSize ()
    {
        return size;
    }

    /**
     * PIXELS truncates the stored size toward zero, PERCENT takes that share of parentHeight, e.g.
     * 8 percent of 600 gives 48, and a unit with no case here gives 0.
     */
    public int getSizeInPixels ()
    {
        int n = 0;

        switch (this.getSizeUnit())
        {
            case PIXELS:
                n = (int)size;
                break;

            case PERCENT:
                n = percentOfParentHeight(this.size);
                break;
        }

        return n;
    }

    public SizeUnit getSizeUnit ()
    {
        return sizeUnit;
    }

    public boolean hasFileName ()
    {
        return StringUtils.isNotEmpty(this.fileName);
    }

    public boolean hasPath ()
    {
        return StringUtils.isNotEmpty(this.path);
    }

    /**
     * Reads only the radius; the shadowed flag is kept separately and not consulted.
     */
    public boolean hasShadow()
    {
        return (shadowRadius > 0);
    }

    public boolean hasMargins()
    {
        // Compares stored numbers, not pixels, so a percent top margin counts even while
        // parentHeight is 0.
        return ((marginTop != 0) || (marginRight != 0) || (marginBottom != 0) || (marginLeft != 0));
    }

    public boolean isUnderline()
    {
        return underline;
    }

    public boolean isStrikethrough()
    {
        return strikethrough;
    }

    public boolean isBold()
    {
        return bold;
    }

    public boolean isOutlined()
    {
        return outlined;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isShadowed()
    {
        return shadowed;
    }

    public void setFileName (String fileName)
    {
        this.fileName = fileName;
    }

    public void setUnderline (boolean underline)
    {
        this.underline = underline;
    }

    public void setMarginLeft (int marginLeft)
    {
        this.marginLeft = marginLeft;
    }

    /**
     * Sets only the number and keeps the current unit, so after setMarginTop(SizeUnit.PERCENT, 5)
     * a call with 10 means 10 percent.
     */
    public void setMarginTop (int marginTop)
    {
        this.marginTop = marginTop;
    }

    public void setMarginRight (int marginRight)
    {
        this.marginRight = marginRight;
    }

    /**
     * The location and the path are set together.
     */
    public void setSource (StorageLocation source, String path)
    {
        this.source = source;
        this.path   = path;
    }

    public void setParentHeight (int parentHeight)
    {
        this.parentHeight = parentHeight;
    }

    public void setMarginBottom (int marginBottom)
    {
        this.marginBottom = marginBottom;
    }

    public void setParentWidth (int parentWidth)
    {
        this.parentWidth = parentWidth;
    }

    public void setStrikethrough (boolean strikethrough)
    {
        this.strikethrough = strikethrough;
    }

    /**
     * Copies field by field; every field not assigned below keeps this style's own value.
     */
    public void copyFrom(TextStyle style)
    {
        this.outlineWidth = style.getOutlineWidth();
        this.size = style.getSize();
        this.sizeUnit = style.getSizeUnit();
        this.decoration = style.getDecoration();
        this.maxWidth = style.getMaxWidth();
        this.indent = style.getIndent();
        this.indentUnit = style.getIndentUnit();
        this.align = style.getAlign();
        this.underline = style.isUnderline();
        this.strikethrough = style.isStrikethrough();
        this.bold = style.isBold();
        this.scale = style.getScale();
        this.color = style.getColor();
        this.spacing = style.getSpacing();
        this.spacingUnit = style.getSpacingUnit();
        this.padding = style.getPadding();
        this.effect = style.getEffect();
        this.effectStrength = style.getEffectStrength();
        this.enabled = style.isEnabled();
        this.opacity = style.getOpacity();
        this.outlined = style.isOutlined();
        this.shadowed = style.isShadowed();
        // Takes the other style's resolved pixel value from getMarginTop, not its raw number,
        // while marginTopUnit stays as this style had it.
        this.marginTop = style.getMarginTop();
        this.marginRight = style.getMarginRight();
        this.marginBottom = style.getMarginBottom();
        this.marginLeft = style.getMarginLeft();
        this.source = style.getSource();
        // path is not copied, so this style pairs the copied source with its own path.
        this.fileName = style.getFileName();
    }

    public void setPadding (float padding)
    {
        this.padding = padding;
    }

    public String getFileName ()
    {
        return fileName;
    }

    /**
     * indent is stored raw; resolveIndent turns it into pixels.
     */
    public void setIndent (SizeUnit unit, int indent)
    {
        this.indentUnit = unit;
        this.indent = indent;
    }

    public void setShadowRadius (int newRadius)
    {
        shadowRadius = newRadius;
    }

    public int getMarginLeft ()
    {
        return marginLeft;
    }

    public void setBold(boolean bold)
    {
        this.bold = bold;
    }

    /**
     * In pixels: a percent top margin is resolved against the parent height.
     */
    public int getMarginTop ()
    {
        // Truncates: 2.5 percent of a 500 pixel parent is 12.5, returned as 12.
        return (marginTopUnit == SizeUnit.PERCENT) ? percentOfParentHeight(marginTop)
                : (int)marginTop;
    }

    public void setOutlined(boolean outlined)
    {
        this.outlined = outlined;
    }

    public int getMarginRight ()
    {
        return marginRight;
    }

    public void setShadowed(boolean shadowed)
    {
        this.shadowed = shadowed;
    }

    public StorageLocation getSource ()
    {
        return source;
    }

    public void setOpacity (int newOpacity)
    {
        opacity = newOpacity;
    }

    public String getPath ()
    {
        return path;
    }

    public void setEffect (EffectType effect)
    {
        this.effect = effect;
    }

    public int getParentHeight ()
    {
        return parentHeight;
    }

    public void setEffectStrength (float strength)
    {
        effectStrength = strength;
    }

    public int getMarginBottom ()
    {
        return marginBottom;
    }

    public void setAlign (TextAlign align)
    {
        this.align = align;
    }

    public int getParentWidth ()
    {
        return parentWidth;
    }

    /**
     * Takes a packed int colour and keeps only its RGB part; opacity is held apart.
     */
    public void setColor (int color)
    {
        this.color = toHexColor(color);
    }

    public float getPadding ()
    {
        return padding;
    }

    public void setLabel (String label)
    {
        this.label = label;
    }

    public int getIndent ()
    {
        return indent;
    }

    public void setScale (int scale)
    {
        this.scale = scale;
    }

    /**
     * Measures percent against the width passed in, not parentWidth, with integer division: 10
     * percent of 350 is 35, and 33 percent of 10 is 3.
     */
    public int resolveIndent (int totalWidth)
    {
        int width = 0;

        switch(getIndentUnit())
        {
            case PIXELS:
                width = getIndent();
                break;

            case PERCENT:
                width = (totalWidth * getIndent()) / 100;
                break;
        }

        return width;
    }

    /**
     * Sets unit and value together; no setter here changes one without the other.
     */
    public void setSpacing (SizeUnit unit, float spacing)
    {
        this.spacingUnit = unit;
        this.spacing = spacing;
    }

    public SizeUnit getIndentUnit ()
    {
        return indentUnit;
    }

    public void setMaxWidth (float width)
    {
        this.maxWidth = width;
    }

    public int getShadowRadius ()
    {
        return shadowRadius;
    }

    public void setDecoration (Decoration decoration)
    {
        this.decoration = decoration;
    }

    public int getOpacity ()
    {
        return opacity;
    }

    public void setOutlineWidth (float newWidth)
    {
        this.outlineWidth = newWidth;
    }

    public EffectType getEffect ()
    {
        return effect;
    }

    /**
     * Size and its unit change together; getSize returns the raw number, not pixels.
     */
    public void setSize (SizeUnit unit, float newSize)
    {
        sizeUnit = unit;
        size = newSize;
    }

    public float getEffectStrength ()
    {
        return effectStrength;
    }

    public int percentOfParentWidth (float percent)
    {
        // Multiplies before dividing and truncates toward zero; returns 0 while parentWidth is
        // unset.
        return (int)((percent * parentWidth) / 100.0f);
    }

    public TextAlign getAlign ()
    {
        return align;
    }

    public int percentOfParentHeight (float percent)
    {
        // Same arithmetic against parentHeight; 0 while it is unset.
        return (int)((percent * parentHeight) / 100.0f);
    }

    public String getColor ()
    {
        return color;
    }

    public float toPercentOfParentHeight (int value)
    {
        // Inverse of percentOfParentHeight, worked in double: 48 pixels of a 600 pixel parent
        // gives 8.0. With parentHeight 0 the division gives infinity or NaN instead of throwing.
        return (float)((100.0d * value) / parentHeight);
    }

    public String getLabel ()
    {
        return label;
    }

    public int getScale ()
    {
        return scale;
    }

    public float getSpacing ()
    {
        return spacing;
    }

    public int getSpacingInPixels ()
    {
        int n = 0;

        // Same unit handling as getSizeInPixels, so percent spacing is also measured against
        // parent height, not width.
        switch (this.getSpacingUnit())
        {
            case PIXELS:
                n = (int)spacing;
                break;

            case PERCENT:
                n = percentOfParentHeight(this.spacing);
                break;
        }

        return n;
    }

    public SizeUnit getSpacingUnit ()
    {
        return spacingUnit;
    }

    /**
     * Declared below the methods but still initialised, in textual order, before any constructor
     * body runs; copyFrom copies none of these fields.
     */
    private boolean italic;
    private float   letterSpacing;
    private boolean autoSize;
    private Alignment verticalAlign    = Alignment.NONE;
    /**
     * Defaults to PIXELS, so a number from setMarginTop(int) alone is used as pixels.
     */
    private SizeUnit marginTopUnit     = SizeUnit.PIXELS;
    private int     maxLines;
    private boolean subText;
    private boolean subTextBold;
    private boolean subTextItalic;
    private float   subTextSizePercent = 75.0f;
    private String  backgroundColor;
    private float   textLeft           = 8.0f;

    public boolean isItalic ()
    {
        return italic;
    }

    public void setItalic (boolean italic)
    {
        this.italic = italic;
    }

    /**
     * In ems, as Paint takes it; 0 keeps the font's own spacing.
     */
    public float getLetterSpacing ()
    {
        return letterSpacing;
    }

    public void setLetterSpacing (float letterSpacing)
    {
        this.letterSpacing = letterSpacing;
    }

    public boolean isAutoSize ()
    {
        return autoSize;
    }

    public void setAutoSize (boolean autoSize)
    {
        this.autoSize = autoSize;
    }

    public Alignment getVerticalAlign ()
    {
        return verticalAlign;
    }

    public void setVerticalAlign (Alignment verticalAlign)
    {
        this.verticalAlign = verticalAlign;
    }

    public SizeUnit getMarginTopUnit ()
    {
        return marginTopUnit;
    }

    public void setMarginTop (SizeUnit unit, float marginTop)
    {
        this.marginTopUnit = unit;
        this.marginTop = marginTop;
    }

    public boolean hasLineLimit ()
    {
        // Any count of 0 or below means no limit.
        return (maxLines > 0);
    }

    public int getLineLimit ()
    {
        return maxLines;
    }

    /**
     * 0 leaves the number of lines unlimited.
     */
    public void setMaxLines (int maxLines)
    {
        this.maxLines = maxLines;
    }

    public boolean hasSubText ()
    {
        return subText;
    }

    public void setSubText (boolean subText)
    {
        this.subText = subText;
    }

    public boolean isSubTextBold ()
    {
        return subTextBold;
    }

    public void setSubTextBold (boolean subTextBold)
    {
        this.subTextBold = subTextBold;
    }

    public boolean isSubTextItalic ()
    {
        return subTextItalic;
    }

    public void setSubTextItalic (boolean subTextItalic)
    {
        this.subTextItalic = subTextItalic;
    }

    /**
     * The sub-text's size as a percent of the text's size.
     */
    public float getSubTextSizePercent ()
    {
        return subTextSizePercent;
    }

    public void setSubTextSizePercent (float percent)
    {
        this.subTextSizePercent = percent;
    }

    public boolean hasBackground ()
    {
        return StringUtils.isNotEmpty(backgroundColor);
    }

    public String getBackgroundColor ()
    {
        return backgroundColor;
    }

    public void setBackgroundColor (String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    /**
     * The left edge of the text as a percent of the parent width; the default centres the
     * default text width of 84 percent.
     */
    public float getTextLeft ()
    {
        return textLeft;
    }

    public void setTextLeft (float textLeft)
    {
        this.textLeft = textLeft;
    }
}
