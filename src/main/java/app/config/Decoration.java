package app.config;

/**
 * Line drawn with text; NONE draws nothing.
 */
public enum Decoration
{
    /**
     * The only value; text is drawn with no line.
     */
    NONE
}
