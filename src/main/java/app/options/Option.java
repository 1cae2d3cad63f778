package app.options;

/**
 * A choice the user made: a value for one property of one style.
 */
public class Option {
    private final String style;
    private final String property;
    private final String value;

    /**
     * OptionHelper writes the value to this property of the named style, adding the style when it
     * is missing.
     */
    public Option(String style, String property, String value) {
        this.style = style;
        this.property = property;
        this.value = value;
    }

    public String getStyle() {
        return style;
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }
}
