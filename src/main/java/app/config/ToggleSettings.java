/*
 * Extends SettingsBase with one enabled switch that a new instance sets to true.
 */
package app.config;

import app.settings.SettingsBase;

public class ToggleSettings extends SettingsBase
{
    private boolean enabled;

    public ToggleSettings()
    {
        super();
        this.enabled = true;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }
}
