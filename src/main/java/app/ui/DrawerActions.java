package app.ui;

import app.settings.SettingItem;

/**
 * What the drawer and the settings dialogs report to the activity.
 */
public interface DrawerActions {
    /**
     * itemId is the id of the drawer menu item the user picked.
     */
    void onItemSelected(int itemId);

    void onSettingChanged(SettingItem settingItem);
}
