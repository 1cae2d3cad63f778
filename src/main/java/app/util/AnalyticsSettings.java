package app.util;

/**
 * The app's analytics settings.
 */
public class AnalyticsSettings {
}
