package app.config;

import java.util.LinkedHashMap;

/**
 * Texts by id, each in its languages.
 */
public class TranslationMap extends LinkedHashMap<String, Translations> {

    /**
     * Returns the translations of that id, adding them first when there are none.
     */
    public Translations addTranslation(String id) {
        Translations translations = get(id);
        // Only a missing or null-mapped id gets a new entry; an existing one is reused.
        if (translations == null) {
            translations = new Translations();
            // Added at the end, so iteration keeps the order ids were first added in.
            put(id, translations);
        }
        return translations;
    }

    /**
     * Null when the id is unknown.
     */
    public Translations getTranslation(String id) {
        return get(id);
    }

    /**
     * The first value that is not blank, or "" when the id is unknown.
     */
    public String getText(String id) {
        Translations translations = get(id);
        return (translations != null) ? translations.getFirstNonBlank() : "";
    }
}
