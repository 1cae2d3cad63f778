package app.util;

import java.util.HashMap;
import java.util.Map;

import app.config.Translations;

/**
 * The app's text by id, in each language: put the texts, set the current language, then look
 * ids up.
 */
public enum StringLocalizer {

    /**
     * A single shared instance; the synchronized methods guard the map and the language across
     * threads.
     */
    INSTANCE;

    private final Map<String, Translations> strings = new HashMap<>();
    /**
     * Starts on the default key, so texts come from the defaults until setLanguage is called.
     */
    private String language = Translations.DEFAULT_KEY;

    /**
     * Stores the text of an id in a language; Translations.DEFAULT_KEY is the default text.
     */
    public synchronized void put(String id, String lang, String text) {
        // The first text for an id creates its entry; later texts are added to that entry.
        Translations translations = strings.get(id);
        if (translations == null) {
            translations = new Translations();
            strings.put(id, translations);
        }
        translations.putValue(lang, text);
    }

    public synchronized void setLanguage(String lang) {
        language = lang;
    }

    /**
     * The text in the current language, else the default text, else the id itself.
     */
    public synchronized String translate(String id) {
        String text = getTranslation(id, language);
        // An empty text counts as missing and falls back just as null does.
        if (StringUtils.isEmpty(text)) {
            text = getTranslation(id, Translations.DEFAULT_KEY);
        }
        return StringUtils.isEmpty(text) ? id : text;
    }

    /**
     * Same as translate.
     */
    public String localize(String id) {
        return translate(id);
    }

    /**
     * Translates the id, then fills its format specifiers (String.format) with the arguments.
     */
    public String format(String id, Object... args) {
        // A stray % in the text or too few arguments makes String.format throw an
        // IllegalFormatException.
        return String.format(translate(id), args);
    }

    public synchronized boolean hasTranslation(String id, String lang) {
        return StringUtils.isNotEmpty(getTranslation(id, lang));
    }

    /**
     * The text of the id in exactly that language, or null.
     */
    public synchronized String getTranslation(String id, String lang) {
        Translations translations = strings.get(id);
        return (translations != null) ? translations.getValue(lang) : null;
    }
}
