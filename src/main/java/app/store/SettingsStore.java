package app.store;

/**
 * The app's store of settings. Nothing reads from it yet, so it holds nothing.
 */
public class SettingsStore {
}
