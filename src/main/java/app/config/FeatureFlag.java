/*
 * A named on/off flag with a description; a new flag starts enabled with an empty description.
 */
package app.config;

public class FeatureFlag
{
    private boolean enabled;
    private String  name;
    private String  description;

    public FeatureFlag()
    {
        description = "";
        setEnabled( true );
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled( boolean value )
    {
        enabled = value;
    }

    public void setName( String value )
    {
        name = value;
    }

    public void setDescription( String description )
    {
        // Null is stored as an empty string, so getDescription never returns null.
        this.description =  (description == null)
                ? ""
                : description;
    }

}
