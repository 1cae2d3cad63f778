package app.config;

/**
 * One language's text in a Translations list; the entry under Translations.DEFAULT_KEY is the
 * default one.
 */
public class TranslationEntry
{
    private final String key;
    private String value;

    public TranslationEntry (String key, String value)
    {
        this.key   = key;
        this.value = value;
    }

    public String getKey ()
    {
        return key;
    }

    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }

    /**
     * Compares the key only, not the value.
     */
    public boolean isDefault ()
    {
        return Translations.DEFAULT_KEY.equals(key);
    }
}
