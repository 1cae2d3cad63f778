package app.fonts;

/**
 * One font file of the project: the family name, the weight and style it gives, and the file in
 * the fonts folder.
 */
public class FontEntry
{
    private final String name;
    private final String weight;
    private final String style;
    private final String filename;

    public FontEntry(String name, String weight, String style, String filename)
    {
        this.name = name;
        this.weight = weight;
        this.style = style;
        this.filename = filename;
    }

    public String getName()
    {
        return name;
    }

    public String getFilename()
    {
        return filename;
    }

    /**
     * Names compare without case; an empty weight or style means "normal".
     */
    boolean matches(String family, String fontWeight, String fontStyle)
    {
        return name.equalsIgnoreCase(family)
                && orNormal(weight).equalsIgnoreCase(orNormal(fontWeight))
                && orNormal(style).equalsIgnoreCase(orNormal(fontStyle));
    }

    private static String orNormal(String value)
    {
        return (value == null || value.isEmpty()) ? "normal" : value;
    }
}
