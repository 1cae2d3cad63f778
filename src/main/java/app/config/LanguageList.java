/*
 * Keeps languages in insertion order beside a map from each code, exactly as given, to its
 * Language. Lookups try the map first and then scan ignoring case, so "EN" finds a language added
 * as "en". putString and getOrAddLanguage create a language on first use, while getString and
 * getStrings return null for an unknown one. The list and the map have to change together, which
 * is why addLanguage, removeLanguage and clear each update both.
 */
package app.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LanguageList extends ArrayList<Language>
{
    private Map languagesByCode;
    /**
     * Only stored and returned here; no lookup in this class falls back to it.
     */
    private String defaultLanguage = "en";
    private final Language fallback= new Language("");

    public LanguageList ()
    {
        initMap();
    }

    private void initMap ()
    {
        languagesByCode = new HashMap();
    }

    public Language addLanguage (String code)
    {
        Language item = new Language(code);

        add(item);

        // A second add with the same code replaces this map entry while the list keeps both
        // Languages, and the scan in findLanguage is only reached when the map misses.
        languagesByCode.put(code, item);

        return item;
    }

    public void putString (String key, String language, String value)
    {
        getOrAddLanguage(language).addString(key, value);
    }

    public String getFirstValue (String key)
    {
        String result = null;

        Translations translations = getStrings(key);

        if (translations != null)
        {
            result = translations.getFirstValue();
        }

        return result;
    }

    public void clear ()
    {
        super.clear();

        // Overridden so the map cannot keep pointing at removed languages after the list is
        // emptied.
        languagesByCode.clear();
    }

    public String getDefaultLanguage ()
    {
        return defaultLanguage;
    }

    public Language findLanguage (String code)
    {
        // Fast path for the exact code; the scan below handles other casing.
        Language result = (Language)languagesByCode.get(code);

        if (result == null)
        {
            for (Language item : this)
            {
                if (item.getLanguageCode().equalsIgnoreCase(code))
                {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }

    public Language getOrAddLanguage (String code)
    {
        Language result = findLanguage(code);

        if (result == null)
        {
            result = addLanguage(code);
        }

        return result;
    }

    public String getString (String code, String key)
    {
        String result = null;

        Translations translations = getStrings(code);

        if (translations != null)
        {
            result = translations.getValue(key);
        }

        return result;
    }

    public Translations getStrings (String code)
    {
        Translations strings = null;

        Language entry = findLanguage(code);

        if (entry != null)
        {
            strings = entry.getStrings();
        }

        return strings;
    }

    /**
     * True if any language has the key, not only the default language; each check goes through
     * that language's findEntry.
     */
    public boolean hasKey (String key)
    {
        boolean result = false;

        for (Language entry : this)
        {
            if (entry.getStrings().hasKey(key))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    public void removeLanguage (String language)
    {
        Language item = findLanguage(language);

        if (item != null)
        {
            this.remove(item);
            // Removes by the stored code rather than the argument, so removeLanguage("EN") also
            // drops the map entry filed under "en".
            languagesByCode.remove(item.getLanguageCode());
        }
    }

    public void setDefaultLanguage (String defaultLanguage)
    {
        this.defaultLanguage = defaultLanguage;
    }
}
