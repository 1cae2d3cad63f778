package app.colors;

import java.util.LinkedHashMap;

/**
 * The project's named colours: name to CSS colour value.
 */
public class Colors extends LinkedHashMap<String, String> {
    public String getColor(String name, String defaultColor) {
        String color = get(name);
        // A name mapped to null also gives the default.
        return (color != null) ? color : defaultColor;
    }
}
