package app.config;

/**
 * A keyed value in an EntryList; a null qualifier marks the default entry for its key.
 */
public class ListEntry
{
    /**
     * Key and qualifier are fixed; only the value can change.
     */
    private final String key;
    private final String qualifier;
    /**
     * Editable, so a value can be replaced without losing its key or qualifier.
     */
    private String value;

    public ListEntry( String key, String qualifier, String value )
    {
        this.key       = key;
        this.qualifier = qualifier;
        this.value     = value;
    }

    public String getKey()
    {
        return key;
    }

    public String getQualifier()
    {
        return qualifier;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue( String value )
    {
        this.value = value;
    }
}
