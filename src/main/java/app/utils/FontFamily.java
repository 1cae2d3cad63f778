/*
 * Holds up to four typefaces of one family, each set on its own through a setter. The has checks
 * tell whether a styled face was given, so a caller can detect a missing face before using it.
 */
package app.utils;

import android.graphics.Typeface;

/**
 * The faces of one font family; a face the family lacks stays null.
 */
public class FontFamily
{
    private Typeface regular;
    private Typeface bold;
    private Typeface italic;
    private Typeface boldItalic;

    /**
     * Null until setRegular is called; unlike the styled faces, it has no has check.
     */
    public Typeface getRegular()
    {
        return regular;
    }

    public void setRegular(Typeface regular)
    {
        this.regular = regular;
    }

    public Typeface getBold()
    {
        return bold;
    }

    public void setBold(Typeface bold)
    {
        this.bold = bold;
    }

    public Typeface getItalic()
    {
        return italic;
    }

    public void setItalic(Typeface italic)
    {
        this.italic = italic;
    }

    public Typeface getBoldItalic()
    {
        return boldItalic;
    }

    public void setBoldItalic(Typeface boldItalic)
    {
        this.boldItalic = boldItalic;
    }

    /**
     * Each check only tests for null, so a face set back to null reads as missing.
     */
    public boolean hasBold()
    {
        return (bold != null);
    }

    public boolean hasItalic()
    {
        return (italic != null);
    }

    public boolean hasBoldItalic()
    {
        return (boldItalic != null);
    }
}
