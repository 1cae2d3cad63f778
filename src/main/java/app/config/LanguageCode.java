package app.config;

import app.util.StringUtils;

/**
 * A language code as it appears in a file extension, such as "en" or "pt-br".
 */
public class LanguageCode
{
    private final String code;

    /**
     * Private, so every code goes through fromExtension and is trimmed and not blank.
     */
    private LanguageCode( String code )
    {
        this.code = code;
    }

    /**
     * The trimmed text as a code; null or blank gives null.
     */
    public static LanguageCode fromExtension( String extension )
    {
        return StringUtils.hasText( extension )
                ? new LanguageCode( extension.trim() )
                : null;
    }

    public String toString()
    {
        // The code text, as "pt-br".
        return code;
    }
}
