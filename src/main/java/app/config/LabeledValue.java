/*
 * Splits a "label|value" token into a display label and a value, using the whole token as both
 * when it has no bar or starts with one.
 */
package app.config;

import java.util.List;

import app.util.StringUtils;

public class LabeledValue
{
    //
    // Instance Values
    //

    private String  value;
    private String  label;

    //
    // Constructor
    //

    public LabeledValue(String token )
    {
        // Parts are trimmed, so "Red | r" split on the bar gives label "Red" and value "r"; if the
        // split yields one part, value stays null.
        if ( token.contains("|")
                && !token.startsWith("|"))
        {
            List<String> parts = StringUtils.split(token, '|' );

            label = parts.get( 0 ).trim();

            if ( parts.size() > 1 )
            {
                value = parts.get( 1 ).trim();
            }

        }
        else
        {
            label = token;
            value = token;
        }

    }

    //
    // Accessors
    //

    public String getValue()
    {
        return value;
    }

    public String getLabel()
    {
        return label;
    }

}
