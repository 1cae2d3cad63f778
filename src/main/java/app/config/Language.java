/*
 * Pairs a language code with its own Translations, into which addString puts a value, updating the
 * entry findEntry picks when one exists.
 */
package app.config;

public class Language
{
    private boolean active      = true;
    private final Translations strings;
    private String languageCode;

    public Language(String code)
    {
        languageCode = code;
        strings      = new Translations();
    }

    public TranslationEntry addString (String key, String value)
    {
        return strings.putValue(key, value);
    }

    public String getLanguageCode ()
    {
        return languageCode;
    }

    public Translations getStrings ()
    {
        return strings;
    }

    /**
     * A LanguageList that filed this language under its old code keeps that map entry, so the old
     * code still finds it there.
     */
    public void setLanguageCode (String languageCode)
    {
        this.languageCode = languageCode;
    }
}
