package app.options;

import java.util.List;

/**
 * The font families one style's font can be chosen from.
 */
public class FontChoice {
    private final String style;
    private final List<String> families;

    public FontChoice(String style, List<String> families) {
        this.style = style;
        // The list is kept as given, not copied, so later changes to it show here.
        this.families = families;
    }

    public String getStyle() {
        return style;
    }

    public List<String> getFamilies() {
        return families;
    }
}
