package app.styles;

/**
 * How a style rule is written: on one line, or with one property a line.
 */
public enum CssFormat {
    /**
     * SINGLE_LINE gives "h1 { color: red; }"; MULTI_LINE puts each property on its own line,
     * indented four spaces.
     */
    SINGLE_LINE,
    MULTI_LINE
}
