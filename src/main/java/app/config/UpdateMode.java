/*
 * Lists how updates are applied, each with its stored text; fromValue also reads "true" as
 * AUTOMATIC and "false" as ALWAYS_PROMPT, and gives null for null or any other text.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UpdateMode {
    ALWAYS_PROMPT("prompt"),
    AUTOMATIC("auto"),
    AUTOMATIC_IF_WIFI("auto-wifi");

    private static final Map lookup;

    static {
        lookup = new HashMap();
        for (UpdateMode type : EnumSet.allOf(UpdateMode.class)) {
            lookup.put(type.getValue(), type);
        }
        // getValue never returns "true" or "false", so these two keys only work in the read
        // direction.
        lookup.put("true", AUTOMATIC);
        lookup.put("false", ALWAYS_PROMPT);
    }

    private String value;


    UpdateMode(String value) {
        this.value = value;
    }

    public static UpdateMode fromValue(String value) {
        return (value != null) ? (UpdateMode) lookup.get(value) : null;
    }

    public String getValue() {
        return value;
    }
}
