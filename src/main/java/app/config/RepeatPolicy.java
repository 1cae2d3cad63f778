/*
 * Lists the repeat policies, each with the text it is stored as; fromValue looks the text up in a
 * map filled once from every constant and returns null for null or unknown text.
 */
package app.config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RepeatPolicy {

    EVERY_TIME("every-time"),
    NEVER_AGAIN("never-again"),
    AFTER_DAYS("after-days");

    private final static Map lookup = new HashMap();

    private final String value;

    static {
        for (RepeatPolicy e : EnumSet.allOf(RepeatPolicy.class))
            lookup.put(e.getValue(), e);
    }

    RepeatPolicy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static RepeatPolicy fromValue(String value) {
        return (value != null) ? (RepeatPolicy) lookup.get(value) : null;
    }
}
