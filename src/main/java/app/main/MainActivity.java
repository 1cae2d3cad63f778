package app.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import app.menu.MenuEntry;
import app.ui.PermissionCallback;

/**
 * The launcher: a toolbar, a drawer holding the project's menu and a container for the screens.
 * At start it checks the trial period, then access; once access is granted it asks for a rating
 * when the project enables that.
 */
public class MainActivity extends BaseActivity {
	private View contentView;
	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, since the title below reads the app name from the session.
		setSession(getApp().getAppSettings());
		contentView = getLayoutInflater().inflate(R.layout.main, null);
		// Must come before findViewById, which looks in the content view.
		ensureContentView();
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(getActionBarColor());
		toolbar.setTitleTextColor(getActionBarIconColor());
		// getSupportActionBar is null until the toolbar is set here.
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getSession().getAppName());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		configureSystemBars(toolbar);
		setupDrawer(R.id.drawer_layout, R.id.nav_view);
		getDrawerToggle().syncState();
		getNavigationView().setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				closeDrawer();
				onItemSelected(item.getItemId());
				return true;
			}
		});
		populateMenu(getNavigationView().getMenu(), Menu.NONE);
		applyDrawerTheme();
		applyLayoutDirection();
		applyKeepScreenOn();
	}

	/**
	 * The start checks run at the first resume, once the app is active and can show messages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// started is a plain field, so a recreated activity runs the checks again.
		if (!started) {
			started = true;
			checkTrialExpiry();
			// The trial check may finish the activity; then no permission is asked.
			if (!isFinishing()) {
				requestPermission(new PermissionCallback() {
					@Override
					public void onResult(boolean granted) {
						if (granted) {
							maybeShowRating();
						}
					}
				});
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle handles the home button first.
		return getDrawerToggle().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onMenuItemSelected(int itemId) {
		List<MenuEntry> items = getConfig().getMenuItems();
		// Drawer item ids start at 1000, e.g. 1003 is menu item 3; ids outside the list are
		// ignored.
		int index = itemId - 1000;
		if ((index >= 0) && (index < items.size())) {
			handleMenuItem(items.get(index));
		}
	}

	@Override
	protected void onHomeReturned() {
		dismissLoadingDialog();
	}

	@Override
	protected SharedPreferences getSharedPrefs() {
		// The same file that PreferenceManager uses for the default preferences.
		return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.fragment_container;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	protected NavigationHelper createNavigationHelper() {
		return new NavigationHelper(this);
	}
}
