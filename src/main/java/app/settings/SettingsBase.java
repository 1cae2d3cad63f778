package app.settings;

/**
 * Common base of settings groups.
 */
public class SettingsBase
{
}
