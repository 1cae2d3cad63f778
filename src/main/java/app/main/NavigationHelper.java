package app.main;

import android.view.Menu;

/**
 * Rebuilds the drawer menu of an activity from its project.
 */
public class NavigationHelper {
    private final BaseActivity activity;

    public NavigationHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        Menu menu = activity.getNavigationView().getMenu();
        // The menu is emptied before it is filled, so each refresh starts from no items.
        menu.clear();
        activity.populateMenu(menu, Menu.NONE);
        activity.applyDrawerMenuFont();
    }
}
