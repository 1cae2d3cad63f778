/*
 * Holds key-value strings in insertion order, with a HashMap index from key to entry and a scan
 * when the index misses. On that scan, findEntry lets a null key or the key "default" also match
 * an entry whose isDefault is true, while any other key skips such entries. getValueOrDefault
 * builds on findEntry: the key first, then the default entry, then the first non-empty value.
 */
package app.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import app.util.StringUtils;

public class Translations extends ArrayList<TranslationEntry>
{
    /**
     * Public and not final, so reassigning it changes which key findEntry and getValueOrDefault
     * treat as the default.
     */
    public static String DEFAULT_KEY = "default";
    private Map index;

    public Translations ()
    {
        initIndex();
    }

    private void initIndex ()
    {
        index = new HashMap();
    }

    public TranslationEntry addValue (String key, String value)
    {
        TranslationEntry entry = new TranslationEntry(key, value);
        add(entry);

        // A null key goes into the list but not the index, because findEntry never looks up null
        // in the index.
        if (key != null)
        {
            index.put(key, entry);
        }

        return entry;
    }

    public TranslationEntry putValue (String key, String value)
    {
        // Updates whichever entry findEntry picks, so for a null key or "default" that can be an
        // entry flagged as default under another key.
        TranslationEntry entry = findEntry(key);

        if (entry == null)
        {
            entry = addValue(key, value);
        }
        else
        {
            entry.setValue(value);
        }

        return entry;
    }

    public String getFirstValue ()
    {
        // Empty string, not null, when there are no entries; otherwise the first entry's value,
        // even if empty.
        String result = "";

        if (!isEmpty())
        {
            result = this.get(0).getValue();
        }

        return result;
    }

    public void clear ()
    {
        super.clear();

        if (index != null)
        {
            index.clear();
        }
    }

    public String getFirstNonBlank ()
    {
        String result = "";

        for (TranslationEntry entry : this)
        {
            if (StringUtils.isNotEmpty(entry.getValue()))
            {
                result = entry.getValue();
                break;
            }
        }

        return result;
    }

    public boolean equals (Object what)
    {
        boolean result = false;

        if (what instanceof Translations)
        {
            Translations translations = (Translations)what;

            // The size check stops a larger list holding all these keys and values from comparing
            // equal, as the loop only walks this side; a null value on this side throws.
            result = (translations.size() == this.size());

            if (result)
            {
                for (TranslationEntry entry : this)
                {
                    TranslationEntry check = translations.findEntry(entry.getKey());
                    if ((check == null) || (!entry.getValue().equals(check.getValue())))
                    {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    public String getValue (String key)
    {
        String result = null;

        TranslationEntry entry = findEntry(key);

        if (entry != null)
        {
            result = entry.getValue();
        }

        return result;
    }

    /**
     * With "en"="Hi" and "default"="Hello", getValueOrDefault("fr") gives "Hello"; with no default
     * entry it gives the first non-empty value or "". A found key with an empty value is returned
     * as is.
     */
    public String getValueOrDefault (String key)
    {
        TranslationEntry entry = findEntry(key);

        if (entry != null)
        {
            return (entry.getValue());
        }
        else
        {
            entry = findEntry(DEFAULT_KEY);

            if (entry != null)
            {
                return (entry.getValue());
            }
        }

        return getFirstNonBlank();
    }

    public TranslationEntry findEntry (String key)
    {
        // Index first; null skips it, since a null key is never indexed.
        TranslationEntry entry = (key != null) ? (TranslationEntry)index.get(key) : null;

        if (entry == null)
        {
            for (TranslationEntry candidate : this)
            {
                boolean candidateIsDefault = candidate.isDefault();

                // True for a null key or DEFAULT_KEY, the cases where an entry flagged as default
                // may answer.
                boolean findDefault        = (key != null) && (! key.equals(Translations.DEFAULT_KEY))
                                               ? false
                                               : true;

                if (candidateIsDefault && findDefault)
                {
                    entry = candidate;
                    break;
                }
                else
                {
                    // A non-default entry with a null key makes this throw if the scan reaches it.
                    if ((!candidateIsDefault) && (candidate.getKey().equals(key)))
                    {
                        entry = candidate;
                        break;
                    }
                }
            }
        }

        return entry;
    }

    public boolean hasAnyValue ()
    {
        boolean result = false;

        for (TranslationEntry entry : this)
        {
            if (StringUtils.isNotEmpty(entry.getValue()))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean containsValue (String value)
    {
        boolean result = false;

        for (TranslationEntry entry : this)
        {
            // Only non-empty values are compared.
            if (StringUtils.isNotEmpty(entry.getValue()) && (entry.getValue().equals(value)))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean hasKey (String key)
    {
        // Goes through findEntry, so hasKey(null) and hasKey("default") can be true through an
        // entry flagged as default.
        return (findEntry(key) != null);
    }
}
