/*
 * A string-valued map that reads and writes booleans and ints as text and supplies a default when
 * a key is missing.
 */
package app.config;

import java.util.HashMap;

import app.util.StringUtils;

public class SettingsMap extends HashMap
{
    public SettingsMap()
    {
        super();
    }

    public boolean getBoolean(String key
            , boolean defaultValue)
    {
        String valueStr = (String)get( key );
        boolean result = defaultValue;

        if ( StringUtils.isNotEmpty( valueStr ) )
        {
            // Only the exact text "true" is true; "TRUE" or "yes" give false, while a missing or
            // empty value gives the default.
            result = valueStr.equals("true" );
        }

        return result;
    }

    public int getInt(String key
            , int defaultValue)
    {
        String valueStr = (String)get( key );
        int result = defaultValue;

        if ( StringUtils.isNotEmpty( valueStr ) )
        {
            // A non-numeric value makes Integer.parseInt throw NumberFormatException.
            result = Integer.parseInt( valueStr );
        }

        return result;
    }

    public String getString(String key
            , String defaultValue)
    {
        String result = (String)get( key );

        // Only a missing key gets the default; an empty string is returned as stored.
        if (result == null)
        {
            result = defaultValue;
        }

        return result;
    }

    public void putBoolean(String key
            , boolean value)
    {
        put( key, StringUtils.fromBoolean( value ));
    }

    public void putInt(String key
            , int value)
    {
        put( key, Integer.toString(value ));
    }

    public void putString(String key
            , String value)
    {
        put( key, value );
    }
}
