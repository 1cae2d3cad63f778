/*
 * Serves as the shared base for the app's activities: it holds the session, swaps screen fragments
 * into one container, shows message and settings dialogs, styles the toolbar and navigation
 * drawer, and gates access to the app. Screen changes go through replaceFragment, which names each
 * back-stack entry tr-N and records a screen id; isBackAllowed and the back callback registered in
 * onCreate consult that id. Access gating starts in requestPermission, which, depending on the
 * project's access mode, checks registered ids against an allowed list, validates a saved code
 * from computeAccessCode, or shows the register entry screen or calculator. returnToHomeInternal
 * removes those gate fragments and calls onHomeReturned. Permission results that arrive while the
 * app is inactive are parked on the application and replayed in onResume. Subclasses supply the
 * fragment container id, content view, shared preferences and navigation helper, because the base
 * versions return 0 or null.
 */
package app.main;

import app.account.AccountFragment;
import app.account.ChangePasswordFragment;
import app.account.ChangeProfileFragment;
import app.account.DeleteAccountFragment;
import app.account.LoginFragment;
import app.account.PasswordFragment;
import app.account.SignInFragment;
import app.account.SignUpFragment;
import app.config.AccessCodeInfo;
import app.config.AccessConfig;
import app.config.AccessMode;
import app.config.DialogResult;
import app.config.ExpiryRule;
import app.config.RepeatPolicy;
import app.config.Rendition;
import app.config.SettingsMap;
import app.config.TextDirection;
import app.config.Translations;
import app.document.DocumentEntry;
import app.feed.FeedEntry;
import app.fragments.AccessCodeDialog;
import app.fragments.CalculatorFragment;
import app.fragments.DocumentFragment;
import app.fragments.EntryFragment;
import app.fragments.FeedFragment;
import app.fragments.FontChooserFragment;
import app.fragments.Message;
import app.fragments.MessageFragment;
import app.fragments.MessageListener;
import app.fragments.PinFragment;
import app.fragments.ScreenFragment;
import app.fragments.SettingsFragment;
import app.fragments.SettingsListFragment;
import app.fragments.SettingsTimeFragment;
import app.fragments.ShareFragment;
import app.fragments.UserListFragment;
import app.graphics.ColorUtils2;
import app.graphics.Hasher;
import app.menu.MenuEntry;
import app.options.FontChoice;
import app.options.Option;
import app.options.OptionHelper;
import app.options.OptionsFragment;
import app.project.AppSettings;
import app.project.Project;
import app.rating.RatingPrompt;
import app.settings.SettingItem;
import app.store.SettingsStore;
import app.text.TextConfig;
import app.ui.ConfirmCallback;
import app.ui.DrawerActions;
import app.ui.FontSpan;
import app.ui.LoadingDialog;
import app.ui.NavigationCallbacks;
import app.ui.PermissionCallback;
import app.util.AnalyticsSettings;
import app.util.DateUtils;
import app.util.StringLocalizer;
import app.util.StringUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements the listener interfaces of its own fragments, so PIN, calculator, option, account and
 * navigation callbacks land here. They are routed to overridable handle and on hooks or to the
 * show methods.
 */
public abstract class BaseActivity extends AppCompatActivity implements DrawerActions, OptionsFragment.OptionListener, NavigationCallbacks, PinFragment.PinListener, CalculatorFragment.CalculatorListener, AccountFragment.AccountListener {
	/**
	 * Drawer views and toggle are set only by setupDrawer and stay null until then. lockDrawer,
	 * openDrawer, closeDrawer and the indicator methods check for null and do nothing.
	 * applyDrawerTheme and applyDrawerMenuFont use them directly, so setupDrawer must have run
	 * first.
	 */
	private DrawerLayout drawerLayout = null;
	private NavigationView navigationView = null;
	private Toolbar toolbar = null;
	private ActionBarDrawerToggle drawerToggle = null;
	/**
	 * Holds the session passed to setSession. getConfig and getTextConfig return null until it is
	 * set, while getAppPreferences and the other getSession lookups call through it without a
	 * check.
	 */
	private AppSettings session = null;
	/**
	 * Mirrors the action bar's visibility as last set through hideActionBar and showActionBar; it
	 * is not read back from the bar itself.
	 */
	private boolean actionBarVisible = true;
	private LoadingDialog loadingDialog = null;
	/**
	 * Incremented before each back-stack entry is named, so the first replaceFragment call names
	 * its entry tr-1, the next tr-2, and so on.
	 */
	private int transactionCounter = 0;
	/**
	 * Screen id of the fragment on display. 0 is the home state set by onReturnHome and
	 * syncCurrentScreen, and isBackAllowed reads this value.
	 */
	private int screenId = 0;
	/**
	 * Kept by requestPermission so that a later grant with request code 200 can rerun the same
	 * request with the same callback.
	 */
	private PermissionCallback permissionCallback = null;
	/**
	 * Guards ensureContentView so that setContentView runs at most once per activity instance.
	 */
	private boolean contentViewSet = false;

	/**
	 * Subclass hook that returns null here. The trial, access code and registration checks call
	 * methods on the result, so a subclass that reaches those paths must return real preferences.
	 */
	protected SharedPreferences getSharedPrefs() {
		return null;
	}

	/**
	 * Resolved by name through the application's findClass rather than referenced as a class
	 * literal.
	 */
	protected Class getImageViewerClass() {
		return classForName("ImageViewer");
	}

	protected Class getLaunchClass() {
		return getApp().getLaunchClass();
	}

	protected Class getIntroClass() {
		return classForName("Intro");
	}

	/**
	 * Subclass hook for the view id that every replace, add and findFragmentById call in this
	 * class targets; 0 here means no container.
	 */
	protected int getFragmentContainerId() {
		return 0;
	}

	/**
	 * Reads the color entry of the ui.bar.action style. getActionBarIconColor parses it with white
	 * as fallback, so a missing project or entry gives white icons.
	 */
	protected String getActionBarColorName() {
		Project project = getConfig();
		if (project != null) {
			return project.getStyle("ui.bar.action", "color");
		}
		return null;
	}

	protected void openWebUrl(String url) {
		if (StringUtils.hasText(url)) {
			//links without a scheme are opened as web pages
			openUrl(!url.contains(":") ? "http://" + url : url);
		}
	}

	/**
	 * Stores the filename under current-document-filename before showing it, so
	 * getCurrentDocumentTitle can find the entry later. setCurrentScreen(8) runs after
	 * replaceFragment, so it overrides any id that updateScreenFor took from the fragment.
	 */
	protected void showDocument(String filename) {
		DocumentFragment fragment = DocumentFragment.create(filename);
		getAppPreferences().putString("current-document-filename", filename);
		replaceFragment(fragment, "Fragment-Document");
		setCurrentScreen(8);
		onFragmentReady();
	}

	/**
	 * Same pattern as showDocument for feeds: the id is saved under current-feed-id for
	 * getCurrentFeedTitle, and screen id 9 overrides any id taken from the fragment.
	 */
	protected void showFeed(String feedId) {
		FeedFragment fragment = FeedFragment.create(feedId);
		getAppPreferences().putString("current-feed-id", feedId);
		replaceFragment(fragment, "Fragment-Feed");
		setCurrentScreen(9);
		onFragmentReady();
	}

	/**
	 * Blank filenames are ignored. The filename and fullscreen flag travel as the extras
	 * image-filename and fullscreen to the class from getImageViewerClass.
	 */
	protected void openImageViewer(String filename, boolean fullscreen) {
		if (StringUtils.hasText(filename)) {
			Intent intent = new Intent(this, getImageViewerClass());
			Bundle bundle = new Bundle();
			bundle.putString("image-filename", filename);
			bundle.putBoolean("fullscreen", fullscreen);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Looks up the filename saved by showDocument. With nothing saved or no matching entry it
	 * returns an empty string.
	 */
	protected String getCurrentDocumentTitle() {
		String filename = getAppPreferences().getString("current-document-filename", "");
		DocumentEntry entry = getSession().getDocuments().find(filename);
		if (entry != null) {
			return entry.getTitle();
		}
		return "";
	}

	/**
	 * Looks up the id saved by showFeed and returns an empty string when no feed entry matches.
	 */
	protected String getCurrentFeedTitle() {
		String feedId = getAppPreferences().getString("current-feed-id", "");
		FeedEntry entry = getSession().getFeeds().find(feedId);
		if (entry != null) {
			return entry.getTitle();
		}
		return "";
	}

	/**
	 * The url and the page id are both chosen by the current text language. With a page id, the
	 * page scheme is tried first; the url is opened only when openUrl returns false, which happens
	 * only when no activity handles the intent.
	 */
	private void openFacebookOrLink(MenuEntry entry) {
		String url = entry.getUrl(getTextConfig().getLanguage());
		String pageId = entry.getFacebookId(getTextConfig().getLanguage());
		if (StringUtils.hasText(pageId)) {
			//try the Facebook app first, fall back to the web link
			if (!openUrl("fb://page/" + pageId)) {
				openUrl(url);
			}
			return;
		}
		openUrl(url);
	}

	/**
	 * Goes through getSession without a null check, so it must run only after setSession.
	 */
	protected SettingsMap getAppPreferences() {
		return getSession().getProject().getSettings();
	}

	protected Project getConfig() {
		if (session != null) {
			return session.getProject();
		}
		return null;
	}

	/**
	 * Routes the navigation selection to the onMenuItemSelected hook, which is empty here.
	 */
	@Override
	public void onItemSelected(int itemId) {
		onMenuItemSelected(itemId);
	}

	/**
	 * Every replacement is added to the back stack under a fresh tr-N name, so Back returns to the
	 * previous screen. The screen id is then taken from the new fragment when it is a
	 * ScreenFragment with a nonzero id.
	 */
	protected void replaceFragment(Fragment fragment, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(getFragmentContainerId(), fragment, tag);
		// nextTransactionTag increments the counter before building the name; showPinFragment
		// reads the same name back afterwards through nextTransactionTagValue.
		transaction.addToBackStack(nextTransactionTag());
		transaction.commit();
		updateScreenFor(fragment);
	}

	protected void setCurrentScreen(int screenId) {
		this.screenId = screenId;
	}

	/**
	 * Does nothing while the application reports itself inactive, so a message raised in the
	 * background is dropped rather than queued.
	 */
	public void showMessage(Message message) {
		if (!getApp().isActive()) {
			return;
		}
		if (message.shouldLog()) {
			// Newlines are collapsed to spaces so a multi-line body stays on one log entry,
			// prefixed by the title when there is one.
			String body = message.getBody().replace('\n', ' ');
			Log.i("AB-Message", message.hasTitle() ? message.getTitle() + ": " + body : body);
		}
		// The old message fragment is removed in the same transaction that shows the new one, so
		// at most one dialog sits under the Fragment-Message tag.
		MessageFragment fragment = getMessageFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment != null) {
			transaction.remove(fragment);
		}
		MessageFragment.newInstance(message).show(transaction, "Fragment-Message");
	}

	public void showMessageCompat(Message message) {
		showMessage(message);
	}

	/**
	 * Any open settings list is first removed in its own committed transaction. A new list dialog
	 * is then created for the item's position in the session's setting items, with the given
	 * callback as its listener.
	 */
	public void showSettingsList(SettingItem settingItem, DrawerActions callback) {
		removeSettingsList();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getStatusBarHeight();
		SettingsListFragment fragment = SettingsListFragment.create(getSession().getSettingItems().indexOf(settingItem));
		fragment.setListener(callback);
		fragment.show(transaction, "Fragment-Settings-List");
	}
	
	/**
	 * Unlike showSettingsList, this does not remove an earlier time dialog before showing a new
	 * one.
	 */
	public void showSettingsTime(SettingItem settingItem, DrawerActions callback) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getStatusBarHeight();
		SettingsTimeFragment fragment = SettingsTimeFragment.create(getSession().getSettingItems().indexOf(settingItem));
		fragment.setListener(callback);
		fragment.show(transaction, "Fragment-Settings-Time");
	}
	
	/**
	 * Empty hook. Items built by populateMenu arrive here with ids starting at 1000.
	 */
	protected void onMenuItemSelected(int itemId) {
	}
	
	protected void handleCodeReady() {
	}

	/**
	 * PIN listener callbacks forward to overridable hooks, so subclasses can react without
	 * implementing the interface themselves.
	 */
	@Override
	public void onCodeReady() {
		handleCodeReady();
	}

	protected void handlePinDismissed(int screenId) {
	}

	@Override
	public void onPinDismissed(int screenId) {
		handlePinDismissed(screenId);
	}
	
	/**
	 * Subclass hook. checkTrialExpiry calls refresh on the result once the trial has ended, so a
	 * subclass with an expiry rule must return a helper.
	 */
	protected NavigationHelper createNavigationHelper() {
		return null;
	}

	protected void onHomeReturned() {
	}

	@Override
	public void onExitRequested() {
		finish();
	}
	
	/**
	 * All three alert variants end in showMessageDialog with no callback, so pressing OK only
	 * closes the dialog. showSimpleAlert passes an empty title.
	 */
	public void showAlert(String title, String message) {
		showMessageDialog(title, message, null, true);
	}
	
	public void showSimpleAlert(String message) {
		showMessageDialog("", message, null, false);
	}
	
	public void showDialogNoFinish(String title, String message) {
		showMessageDialog(title, message, null, false);
	}

	public void dismissMessage() {
		// Skipped once the activity is destroyed. Pending transactions run first so that a message
		// shown in a not-yet-executed transaction is found. State-loss dismissal allows this to
		// run after onSaveInstanceState.
		if (!isActivityDestroyed()) {
			getSupportFragmentManager().executePendingTransactions();
			DialogFragment fragment = getMessageFragment();
			if (fragment != null) {
				fragment.dismissAllowingStateLoss();
			}
		}
	}
	
	protected void removeSettingsList() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List");
		if (fragment != null) {
 	 		transaction.remove(fragment);
 	 	}
 	 	// Commits even when no list was found, which yields an empty transaction.
 	 	transaction.commit();
	}
	
	protected void populateMenu(Menu menu, int groupId) {
		Project project = getConfig();
		if (project != null) {
			// Item ids and order values start at 1000 and rise by one per project menu entry, so
			// the third entry gets id 1002; onMenuItemSelected receives these ids. Nothing is
			// added when no project is loaded.
			int id = 1000;
			//create navigation menu items from the project menu
			for (MenuEntry item : project.getMenuItems()) {
				String label = item.getLabel(getTextConfig().getLanguage());
				MenuItem menuItem = menu.add(groupId, id, id, label);
				if (item.hasIcon()) {
					// The icon rendition is searched for a 24 dp square in pixels, for example 72
					// by 72 at a density factor of 3. The default rendition is used when none
					// matches that size.
					int dimension = toPx(24);
					Rendition rendition = item.getRenditions().findRenditionBySize(dimension, dimension);
					if (rendition == null) {
						//fall back to the default image
						rendition = item.getRenditions().getDefault();
					}
					Bitmap bitmap = ColorUtils2.loadBitmap(this.getAssets(), rendition.getLabel());
					menuItem.setIcon(new BitmapDrawable(getResources(), bitmap));
				}
				id ++;
			}
		}
	}
	
	/**
	 * A fragment that is not a ScreenFragment, or one whose id is 0, leaves the current screen id
	 * as it was.
	 */
	protected void updateScreenFor(Fragment fragment) {
		if (fragment instanceof ScreenFragment) {
			int screenId = ((ScreenFragment) fragment).getScreenId();
			if (screenId != 0) {
				setCurrentScreen(screenId);
			}
		}
	}

	/**
	 * Reads the fragment actually in the container, for example after the back stack popped, and
	 * resets the screen id from it. Anything other than a ScreenFragment gives 0.
	 */
	protected int syncCurrentScreen() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
		int screenId;
		if (fragment != null && fragment instanceof ScreenFragment) {
			screenId = ((ScreenFragment) fragment).getScreenId();
		} else {
			screenId = 0;
		}
		setCurrentScreen(screenId);
		return screenId;
	}
	
	protected void setSession(AppSettings session) {
		this.session = session;
	}
	
	/**
	 * Drops the back-stack name saved by showPinFragment, so hasTransactionPin becomes false.
	 */
	protected void clearTransactionPin() {
		Project project = getConfig();
		if (project != null) {
			project.getSettings().remove("transaction-pin");
		}
	}
	
	/**
	 * Does nothing without a project or without a rule whose hasExpiryRule is true. The start date
	 * is read from shared preferences as yyyy-MM-dd. An unparsable stored value keeps today as the
	 * start, and a missing value stores today, so the first run counts as day zero.
	 */
	protected void checkTrialExpiry() {
		Project project = getConfig();
		ExpiryRule expiryRule = null;
		if (project != null) {
			expiryRule = project.getExpiryRule();
		}
		if ((expiryRule != null) && expiryRule.hasExpiryRule()) {
			//count days from the first date the app was run
			Calendar startDate = Calendar.getInstance();
			//the hours should be excluded from the date calculation
			startDate.set(Calendar.HOUR, 0);
			SharedPreferences prefs = getSharedPrefs();
			String dateStr = prefs.getString("start-date", "");
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			if (StringUtils.hasText(dateStr)) {
				try {
					Date date = format.parse(dateStr);
					if (date != null) {
						startDate.setTime(date);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				//first launch
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("start-date", format.format(startDate.getTime()));
				editor.apply();
			}
			
			Calendar currentDate = Calendar.getInstance();
			//the hours should be excluded from the date calculation
			currentDate.set(Calendar.HOUR, 0);
			// On expiry the navigation helper is refreshed. The note is shown only on the first
			// expired check recorded in the project state, and its OK finishes the activity only
			// when the rule is enabled. Later checks finish at once when enabled.
			if (expiryRule.isExpired(startDate, currentDate)) {
				createNavigationHelper().refresh();
				//show message about trial expiry and then close the app
				ConfirmCallback callback = new ConfirmCallback() {
					@Override
					public void onConfirm() {
						// Reads the rule again from the current config when OK is pressed, rather
						// than using the rule captured above.
						if (getConfig().getExpiryRule().isEnabled()) {
							finish();
						}
					}
				};
				if (!project.isTrialNoticeShown()) {
					//show the trial expiry note only once
					project.setTrialNoticeShown(true);
					showMessageDialog("", expiryRule.getNote(), callback, false);
				} else {
					if (expiryRule.isEnabled()) {
						//close the app
						finish();
					}
				}
			}
		}
	}

	/**
	 * Adds the fullscreen and no-limits flags and clears forced-not-fullscreen; disableFullscreen
	 * reverses each of those three flags.
	 */
	public void enableFullscreen() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

    /**
     * ORs the immersive and hide-navigation bits into the existing visibility so that other bits
     * stay set. clearHideSystemUiFlags clears only those two bits.
     */
    public void hideSystemUi() {
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public void clearHideSystemUiFlags() {
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
				& ~(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
	}

	public void disableFullscreen() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Lets content lay out under the system bars, then pads the toolbar by the insets the bars
	 * would otherwise cover. Bar colors are set to transparent only below VANILLA_ICE_CREAM.
	 */
	protected void configureSystemBars(final Toolbar toolbar) {
		final Window window = getWindow();

		// 1. Make content draw behind system bars
		WindowCompat.setDecorFitsSystemWindows(window, false);

		// 2. Keep system bars visible and transparent
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
			window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
		}

		// 3. Light/dark icons based on action bar color
		if (toolbar != null) {
			WindowInsetsControllerCompat controller =
					WindowCompat.getInsetsController(getWindow(), toolbar);
			int actionBarColor = getActionBarColor();
			// A luminance above 0.5 marks a light bar, so the status bar icons switch to dark.
			// White gives 1.0 and dark icons; black gives 0.0 and light icons.
			boolean needsDarkIcons = ColorUtils.calculateLuminance(actionBarColor) > 0.5;
			controller.setAppearanceLightStatusBars(needsDarkIcons);

			// 4. Toolbar padding for cutouts + status bar top
			ViewCompat.setOnApplyWindowInsetsListener(toolbar,
					new OnApplyWindowInsetsListener() {
						@Override
						public WindowInsetsCompat onApplyWindowInsets(View view,
																	  WindowInsetsCompat windowInsets) {
							Insets systemBars = windowInsets.getInsets(
									WindowInsetsCompat.Type.systemBars());
							DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();

							// Without cutout information, the cutout insets count as 0 and only
							// the system bar insets apply. For example, a left system inset of 0
							// and a left cutout of 80 give a left padding of 80.
							int cutoutLeft = cutout != null ? cutout.getSafeInsetLeft() : 0;
							int cutoutRight = cutout != null ? cutout.getSafeInsetRight() : 0;

							// Take whichever inset is larger for each side
							int left = Math.max(systemBars.left, cutoutLeft);
							int right = Math.max(systemBars.right, cutoutRight);

							// Pad top for status bar, left/right for notch/edge-to-edge
							view.setPadding(left, systemBars.top, right, view.getPaddingBottom());

							return windowInsets; // pass through for children
						}
					});
		}
	}

	/**
	 * Installs an insets listener on the navigation view and requests insets at once, so the
	 * padding is applied without waiting for another insets dispatch.
	 */
	private void applyDrawerInsets(final DrawerLayout drawerLayout, NavigationView navigationView) {
		ViewCompat.setOnApplyWindowInsetsListener(navigationView, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
				Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
				DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();

				int cutoutLeft = cutout != null ? cutout.getSafeInsetLeft() : 0;
				int cutoutRight = cutout != null ? cutout.getSafeInsetRight() : 0;

				int left = Math.max(systemBars.left, cutoutLeft);
				int right = Math.max(systemBars.right, cutoutRight);

				// Only inset on the outer edge of the drawer
				DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) view.getLayoutParams();
				// Gravity is resolved against the view's layout direction, so a START drawer
				// counts as left in LTR layouts and as right in RTL layouts.
				int dir = view.getLayoutDirection();
				boolean isLeft = (GravityCompat.getAbsoluteGravity(params.gravity, dir)
								   & Gravity.LEFT) == Gravity.LEFT;

				if (isLeft) {
					// Drawer is on the left - keep the existing right padding
					right = view.getPaddingRight();
				} else {
					// Drawer is on the right - keep the existing left padding
					left = view.getPaddingLeft();
				}

				// Top padding is left unchanged. Bottom padding takes the system bar inset so the
				// last items clear the navigation bar.
				view.setPadding(left, view.getPaddingTop(), right, systemBars.bottom);
				return windowInsets;
			}
		});

		ViewCompat.requestApplyInsets(navigationView);
	}

	/**
	 * Locking closed also stops edge swipes from opening the drawer. showCalculator and
	 * showRegisterFragment lock it, and returnToHomeInternal unlocks it.
	 */
	protected void lockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}
	
	protected void unlockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	/**
	 * Goes through getLayoutDirectionValue, which also writes layout-direction into the project
	 * settings as a side effect.
	 */
	protected boolean isRtl() {
		return (getLayoutDirectionValue() == View.LAYOUT_DIRECTION_RTL);
	}
	
	/**
	 * Base answer for the FROM_TEXT direction mode; subclasses can override it.
	 */
	protected int getTextDirection() {
		return View.LAYOUT_DIRECTION_LTR;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the paused and resumed state to the application; showMessage and
		// onRequestPermissionsResult read that state through isActive.
		getApp().onActivityPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication app = getApp();
		app.onActivityResumed();
		// Each pending result is cleared before its handler runs, so a handler that parks a new
		// result keeps it for the next resume. Grants are handled before refusals.
		if (app.hasPendingGrant()) {
			int requestCode = app.getPendingGrant();
			app.clearPendingGrant();
			onPermissionGranted(requestCode);
		}
		if (app.hasPendingRefusal()) {
			int requestCode = app.getPendingRefusal();
			app.clearPendingRefusal();
			onPermissionRefused(requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// if request is cancelled, the result arrays are empty
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			// The result is handled now only while the app reports itself active. Otherwise it is
			// parked on the application and replayed by onResume.
			if (getApp().isActive()) {
				onPermissionGranted(requestCode);
			} else {
				//activity is paused, handle the result in onResume
				getApp().storePendingGrant(requestCode);
			}
		} else {
			if (getApp().isActive()) {
				onPermissionRefused(requestCode);
			} else {
				//activity is paused, handle the result in onResume
				getApp().storePendingRefusal(requestCode);
			}
		}
	}

	/**
	 * Code 200 reruns requestPermission with the callback kept from the earlier call. Code 203
	 * tells the share fragment, if one is present, to refresh its controls. Other codes do nothing
	 * here.
	 */
	protected void onPermissionGranted(int requestCode) {
		switch (requestCode) {
			case 200:
				requestPermission(permissionCallback);
				break;
			case 203:
				//update share screen to enable control
				Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Share");
				if (fragment != null) {
					((ShareFragment) fragment).onPermissionUpdated();
				}
				break;
		}
	}
	
	/**
	 * Empty hook for refused requests, called directly or replayed from onResume.
	 */
	protected void onPermissionRefused(int requestCode) {
	}
	
	protected void requestPermission(PermissionCallback callback) {
		Project project = getConfig();
		// The callback is stored before anything else, so a later grant of code 200 can reuse it.
		// Without a project nothing else happens and the callback is never called.
		this.permissionCallback = callback;
		if (project != null) {
			AccessConfig accessConfig = project.getAccessConfig();
			AccessMode mode = accessConfig.getMode();
			ActionHandler registry = getRegistry();
			PermissionHelper permissionHelper = newPermissionHelper();
			boolean permissionRequired = accessConfig.isPermissionRequired();
			boolean flag = false;
			// When a permission is required and the registry reports it has checked but cannot yet
			// use it, an explanation is shown and the method returns without calling the callback.
			// Confirming the explanation hands a new PermissionHelper to the registry.
			if (permissionRequired && registry.isChecked() && !registry.canHandle(permissionHelper)) {
				//permission required but not yet given
				//show explanation before requesting
				ConfirmCallback explainCallback = new ConfirmCallback() {
					@Override
					public void onConfirm() {
						getRegistry().onAction(newPermissionHelper());
					}
				};
				String text = accessConfig.getTexts().getText("Access_Explain_Permission");
				showMessageDialog(getSession().getAppName(), text, explainCallback, false);
				return;
			}
			// The flag is what the callback receives. ANY_DEVICE gives true. RESTRICTED_DEVICES is
			// true only for a listed id. REGISTER is true only when the register screen is not
			// needed. CALCULATOR and unlisted modes give false.
			switch (mode) {
				case ANY_DEVICE:
					flag = true;
					break;
				case RESTRICTED_DEVICES:
					//only devices in the list can access
					flag = checkRestrictedDevices(accessConfig);
					if (!flag) {
						showAccessDeniedMessage();
					}
					break;
				case CODE_REQUIRED:
					// isCodeRequired returns true here when one of the registered ids is in the
					// allowed list, so such devices pass without a code.
					flag = this.isCodeRequired();
					if (!flag) {
						if (!registry.isAvailable()) {
							showMessageAndExit("Device ID not found");
						} else {
							//saved code must match the code computed for one of the registered ids
							if (isAccessCodeValid(getSavedAccessCode())) {
								flag = true;
								// This break leaves the switch, not the if, so the code dialog
								// below is skipped.
								break;
							}
							// The flag stays false here; the dialog's accept path leads to
							// onHomeReturned, not to the callback.
							showAccessCodeDialog();
						}
					}
					break;
				case REGISTER:
					// When the register screen is shown, the callback still receives false.
					if (shouldShowRegister()) {
						showRegisterFragment();
						break;
					}
					flag = true;
					break;
				case CALCULATOR:
					// The calculator path reports false. Entering the unlock code later returns
					// home through onCalculatorCode.
					showCalculator();
					break;
				default:
					break;
			}
			if (callback != null) {
				callback.onResult(flag);
			}
		}
	}

	/**
	 * Pressing OK finishes the activity.
	 */
	private void showMessageAndExit(String message) {
		ConfirmCallback callback = new ConfirmCallback() {
			@Override
			public void onConfirm() {
				finish();
			}
		};
		showMessageDialog(getSession().getAppName(), message, callback, false);
	}

	private void showAccessDeniedMessage() {
		// A missing translation falls back to a fixed English text. The %device-id% placeholder is
		// replaced by the tail of the first registered id from getDeviceIdSuffix.
		Translations translations = getAccessConfig().getTexts().getTranslation("Access_Permission_Denied");
		String text = translations != null
				? translations.getValueOrDefault(getTextConfig().getLanguage())
				: "Error: message missing for access denied";
		showMessageAndExit(text.replaceAll("%device-id%", getDeviceIdSuffix()));
	}
	
	/**
	 * Only the OK button is offered. The callback, when given, runs for whatever result the
	 * fragment reports.
	 */
	public void showMessageDialog(String title, String body, final ConfirmCallback callback, boolean canCancel) {
		Message message = new Message(title, body);
		//show only the OK button
		message.setButtons(EnumSet.of(DialogResult.OK));
		message.setListener(new MessageListener() {
			@Override
			public void onResult(MessageFragment fragment, DialogResult dialogResult) {
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		showMessage(message);
	}
	
	protected boolean isDrawerOpen() {
		// Checks only the drawer at the START edge.
		return (drawerLayout != null) && (drawerLayout.isDrawerOpen(GravityCompat.START));
	}
	
	protected boolean isDrawerClosed() {
		return !isDrawerOpen();
	}

	/**
	 * openUri returns false only when no activity handles the intent; any other exception
	 * propagates to the caller.
	 */
	protected boolean openUrl(String uri) {
		return openUri(uri, Intent.ACTION_VIEW);
	}

	private boolean openUri(String uri, String action) {
		//return true if successful
		try {
			Intent intent = new Intent(action);
			intent.setData(Uri.parse(uri));
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	protected FontManager getFontProvider() {
		return FontManager.INSTANCE;
	}
	
	protected Typeface getFontForKey(String key) {
		return getFontProvider().resolveTypeface(getSession(), key, this);
	}
	
	/**
	 * Takes the top of the window's visible display frame as the status bar height and clamps
	 * negative values to 0. A 0 result, for example before layout, falls back to the platform
	 * status_bar_height dimension and stays 0 if that resource is missing.
	 */
	public int getStatusBarHeight() {
		int height;
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		height = rectangle.top;
		if (height < 0) {
			height = 0;
		}
		//fall back to the system dimension if the frame gives no height
		if (height == 0) {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				height = getResources().getDimensionPixelSize(resourceId);
			}
		}
		return height;
	}
	
	private ActionHandler getRegistry() {
		return getApp().getActionHandler();
	}
	
	private PermissionHelper newPermissionHelper() {
		return new PermissionHelper(this);
	}
	
	/**
	 * Returns the current name without advancing the counter. Right after replaceFragment it is
	 * the name of the entry just added.
	 */
	private String nextTransactionTagValue() {
		return "tr-" + transactionCounter;
	}
	
	/**
	 * Increments first, so names start at tr-1 and never repeat within one activity instance.
	 */
	private String nextTransactionTag() {
		transactionCounter ++;
		return nextTransactionTagValue();
	}
	
	private SettingsFragment getSettingsFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Settings");
		if (fragment != null) {
			return (SettingsFragment) fragment;
		} else {
			return null;
		}
	}
	
	protected int getCurrentScreen() {
		return screenId;
	}
	
	/**
	 * Calls getConfig without a null check, so a project must be loaded.
	 */
	protected AccessConfig getAccessConfig() {
		return getConfig().getAccessConfig();
	}

	/**
	 * Stored under access-code with apply, which writes to disk asynchronously; getSavedAccessCode
	 * reads the same key.
	 */
	private void saveAccessCode(String code) {
		SharedPreferences.Editor editor = getSharedPrefs().edit();
		editor.putString("access-code", code);
		editor.apply();
	}
	
	/**
	 * Returns an empty string when nothing is saved, and isAccessCodeValid treats an empty string
	 * as invalid.
	 */
	private String getSavedAccessCode() {
		SharedPreferences sharedPreferences = getSharedPrefs();
		return sharedPreferences.getString("access-code", "");
	}

	/**
	 * Spaces are removed from the entered code before comparing, so "123 456" matches "123456".
	 * The first registered id whose computed code matches ends the loop. An empty code or an
	 * unavailable registry gives false.
	 */
	private boolean isAccessCodeValid(String code) {
		ActionHandler registry = getRegistry();
		boolean valid = false;
		if (StringUtils.hasText(code) && registry.isAvailable()) {
			//the code must match the code computed for one of the registered ids
			for (String item : registry.getItems()) {
				String expected = computeAccessCode(item);
				valid = code.replace(" ", "").equals(expected);
				if (valid) {
					break;
				}
			}
		}
		return valid;
	}
	
	/**
	 * With no registered ids the suffix is an empty string.
	 */
	private String getDeviceIdSuffix() {
		List<String> items = getRegistry().getItems();
		String deviceId = "";
		if ((items != null) && !items.isEmpty()) {
			deviceId = StringUtils.takeLast(items.get(0), 2);
		}
		return deviceId;
	}
	
	/**
	 * The first registered id found in the allowed codes wins, and its user id is recorded on the
	 * application's registration. No ids or no match gives false and leaves the registration
	 * untouched.
	 */
	private boolean checkRestrictedDevices(AccessConfig accessConfig) {
		boolean flag = false;
		AccessCodeInfo userIdResult = null;
		List<String> codes = getRegistry().getItems();
		if ((codes != null) && !codes.isEmpty()) {
			for (String code : codes) {
				//find if any of the registered ids is in the allowed list
				userIdResult = accessConfig.getCodes().find(code);
				if (userIdResult != null) {
					flag = true;
					break;
				}
			}
		}
		//store the matching user id
		if (userIdResult != null) {
			getApp().getRegistration().setUserId(userIdResult.getUserId());
		}
		return flag;
	}
	
	private boolean shouldShowRegister() {
		//show register if user is not yet registered, unless the register was skipped
		boolean flag;
		// A registered user never sees the screen. An unregistered user sees it unless a skip date
		// exists and the skip policy says otherwise.
		if (isUserRegistered()) {
			flag = false;
		} else {
			flag = true;
			SharedPreferences prefs = getSharedPrefs();
			String dateString = prefs.getString("registration-skip-date", "");
			if (StringUtils.hasText(dateString)) {
				// The policy defaults to EVERY_TIME when the setting is unset. That value, and any
				// value fromValue cannot map, leaves the flag true.
				String action = getAccessConfig().getSettings().getStringOrDefault("register-skip-action",
						RepeatPolicy.EVERY_TIME.getValue());
				if (StringUtils.hasText(action)) {
					RepeatPolicy repeatPolicy = RepeatPolicy.fromValue(action);
					if (repeatPolicy != null) {
						switch (repeatPolicy) {
							case NEVER_AGAIN:
								flag = false;
								break;
							case AFTER_DAYS:
								try {
									DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
									Date lastSkipDate = format.parse(dateString);
									if (lastSkipDate != null) {
										// Example with the default of 3 required days: 2 days
										// after a skip the flag is false, and from day 3 on the
										// screen is shown again.
										long elapsedDays = DateUtils.elapsed(lastSkipDate, DateUtils.now(), TimeUnit.DAYS);
										//skip interval stored in setting
										int requiredDays = getAccessConfig().getSettings().getIntOrDefault("register-skip-days", 3);
										flag = (elapsedDays >= requiredDays);
									}
								} catch (ParseException e) {
									// An unreadable skip date leaves the flag true, so the
									// register screen is shown.
									e.printStackTrace();
								}
								break;
							default:
								break;
						}
					}
				}
			}
		}
		return flag;
	}

	private void showRegisterFragment() {
		// The content view is ensured first because this can run before the activity has set its
		// layout. The previous instance is removed and the new one is added without a back-stack
		// entry. commitAllowingStateLoss lets this run after state is saved. Screen 24 also blocks
		// Back through isBackAllowed.
		ensureContentView();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Register");
		if (fragment != null) {
			transaction.remove(fragment);
		}
		dismissLoadingDialog();
		EntryFragment register = EntryFragment.create(24);
		// Done and cancel both lead home. transform returns null for this entry screen.
		register.setListener(new EntryFragment.EntryListener() {
			@Override
			public void onDone() {
				returnToHomeInternal();
			}

			@Override
			public String transform(String input) {
				return null;
			}

			@Override
			public void onCancel() {
				returnToHomeInternal();
			}
		});
		transaction.add(getFragmentContainerId(), register, "Fragment-Users-Register");
		transaction.commitAllowingStateLoss();
		setCurrentScreen(24);
		onFragmentShown();
		hideActionBar();
		lockDrawer();
	}

	private void showAccessCodeDialog() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");
		if (fragment != null) {
			transaction.remove(fragment);
		}
		// The dialog is created with the status bar height, and any previous instance is removed
		// in the same transaction that shows it.
		AccessCodeDialog dialog = AccessCodeDialog.create(getStatusBarHeight());
		dialog.setListener(new AccessCodeDialog.AccessCodeListener() {
			@Override
			public String getRegisteredId() {
				List<String> items = getRegistry().getItems();
				if (items != null && !items.isEmpty()) {
					return items.get(0);
				}
				return "";
			}

			@Override
			public void onCodeAccepted(String code) {
				// The accepted code is saved, so the next requestPermission run passes through
				// isAccessCodeValid. Cancelling closes the activity.
				saveAccessCode(code);
				onHomeReturned();
			}

			@Override
			public boolean isValid(String code) {
				return isAccessCodeValid(code);
			}

			@Override
			public void onCancel() {
				finish();
			}
		});
		dialog.show(transaction, "Fragment-Users-Input-Access-Code");
	}
	
	protected void showPinFragment(int screenId) {
		// After the replacement, the name of the back-stack entry just added, for example tr-3, is
		// saved under transaction-pin. hasTransactionPin reports it until clearTransactionPin
		// removes it.
		replaceFragment(PinFragment.create(screenId), "Fragment-PIN-Entry");
		//store the tag
		getConfig().getSettings().putString("transaction-pin", nextTransactionTagValue());
	}
	
	protected String getTransactionPin() {
		return getConfig().getSettings().getString("transaction-pin", "");
	}
	
	protected boolean hasTransactionPin() {
		return StringUtils.hasText(getTransactionPin());
	}
	
	private void openAppStore() {
		// Opens the store app link first and falls back to the store web page when no activity
		// handles the market scheme.
		Uri uri = Uri.parse("market://details?id=" + getSession().getPackageId());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getSession().getPackageId())));
		}
	}

	protected String getActionBarBackground() {
		// Calls getConfig without a null check, so a project must be loaded.
		return getConfig().getStyle("ui.bar.action", "background-color");
	}

	protected int getActionBarColor() {
		// Black is the fallback color. configureSystemBars uses this value to choose icon
		// contrast.
		return ColorUtils2.parseColor(getActionBarBackground(), Color.BLACK);
	}
	
	protected void showPinCreation() {
		// Opens the PIN screen with request id 2. onPinVerified maps 2 to the user list and 1 to
		// adding a user.
		showPinFragment(2);
		onFragmentReady();
	}
	
	protected void showUsersList() {
		if (isCodeRequired()) {
			replaceFragment(UserListFragment.create(), "Fragment-Users-List");
			onFragmentReady();
		}
	}

	/**
	 * Returns true only when the access mode is CODE_REQUIRED and a registered id is in the
	 * allowed list. As a side effect it records the matching user id on the registration.
	 */
	protected boolean isCodeRequired() {
		Project project = getConfig();
		if (project != null) {
			AccessConfig accessConfig = project.getAccessConfig();
			if (accessConfig.getMode() == AccessMode.CODE_REQUIRED) {
				return checkRestrictedDevices(accessConfig);
			}
		}
		return false;
	}

	private void showAddUser() {
		if (isCodeRequired()) {
			EntryFragment fragment = EntryFragment.create(22);
			fragment.setListener(new EntryFragment.EntryListener() {
				@Override
				public void onDone() {
				}

				@Override
				public String transform(String input) {
					// The entry screen's transform maps a typed id to its access code through
					// computeAccessCode.
					return computeAccessCode(input);
				}

				@Override
				public void onCancel() {
				}
			});
			replaceFragment(fragment, "Fragment-Users-Add");
			setCurrentScreen(22);
			onFragmentReady();
		}
	}

	@Override
	public void onPinVerified(int requestId) {
		// Request ids other than 1 and 2 are ignored.
		if (requestId == 1) {
			showAddUser();
		} else if (requestId == 2) {
			showUsersList();
		}
	}
	
	protected void showSignIn() {
		// Account screens all go through replaceFragment, so each becomes a back-stack entry that
		// Back can pop.
		replaceFragment(SignInFragment.create(), "Fragment-Account-Sign-In");
		onFragmentReady();
	}

	@Override
	public void onSignIn() {
		showSignIn();
	}
	
	protected void showSignUp() {
		replaceFragment(SignUpFragment.create(), "Fragment-Account-Sign-Up");
		onFragmentReady();
	}

	@Override
	public void onSignUp() {
		showSignUp();
	}
	
	protected void showLogin() {
		replaceFragment(LoginFragment.create(), "Fragment-Account-Login");
		onFragmentReady();
	}
	
	protected void showChangePassword() {
		replaceFragment(ChangePasswordFragment.create(), "Fragment-Account-Change-Password");
		onFragmentReady();
	}

	@Override
	public void onChangePassword() {
		showChangePassword();
	}
	
	@Override
	public void showChangeProfile() {
		replaceFragment(ChangeProfileFragment.create(), "Fragment-Account-Change-Profile");
		onFragmentReady();
	}
	
	@Override
	public void showDeleteAccount() {
		replaceFragment(DeleteAccountFragment.create(), "Fragment-Account-Delete");
		onFragmentReady();
	}

	@Override
	public void onEnterPassword(String first, String second) {
		// The password screen is created with mode 1 and both strings passed through unchanged.
		replaceFragment(PasswordFragment.create(1, first, second), "Fragment-Account-Enter-Password");
		onFragmentReady();
	}

	@Override
	public void onAccountUpdated(String first, String second) {
	}
	
	protected SettingsStore getSettingsStore() {
		return getApp().getSettingsStore();
	}
	
	protected MessageFragment getMessageFragment() {
		// Casts whatever sits under the Fragment-Message tag; showMessage only puts a
		// MessageFragment there.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Message");
		if (fragment != null) {
			return (MessageFragment) fragment;
		} else {
			return null;
		}
	}
	
	protected ActionBarDrawerToggle getDrawerToggle() {
		return drawerToggle;
	}
	
	/**
	 * Hides the keyboard using the window token of the container fragment's view. Nothing happens
	 * when there is no fragment or it has no view yet.
	 */
	protected void hideKeyboard() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
		if (fragment != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = fragment.getView();
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
	
	private void showCalculator() {
		// Follows the same pattern as showRegisterFragment: content view ensured, earlier instance
		// removed, fragment added without a back-stack entry, screen set to 5 and drawer locked.
		ensureContentView();
		//remove the previous calculator if any
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Calculator");
		if (fragment != null) {
 	 		transaction.remove(fragment);
 	 	}
		dismissLoadingDialog();
 	 	//then add the calculator
		CalculatorFragment calculator = CalculatorFragment.create();
		// The activity itself listens, so codes typed on the calculator reach onCalculatorCode.
		calculator.setListener(this);
 	 	transaction.add(getFragmentContainerId(), calculator, "Fragment-Calculator");
 	 	transaction.commitAllowingStateLoss();
 	 	setCurrentScreen(5);
		onFragmentShown();
 	 	//disable the drawer
 	 	lockDrawer();
	}

	@Override
	public void onCalculatorCode(String code) {
		AccessConfig accessConfig = getAccessConfig();
		// Only an exact match with the unlock code counts; other codes are ignored. The return
		// home is posted 400 ms later on the main looper.
		if (accessConfig != null && accessConfig.getUnlockCode().equals(code)) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					returnToHomeInternal();
				}
			}, 400L);
		}
	}
	
	protected boolean isBackAllowed() {
		// Back is blocked on screens 5 and 24, which showCalculator and showRegisterFragment set.
		return ((getCurrentScreen() != 5) && (getCurrentScreen() != 24));
	}
	
	protected void onFragmentReady() {
	}

	protected void onFragmentShown() {
	}
	
	protected void refreshCurrentFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
		// Only the user list supports reloading; any other fragment is left as is.
		if (fragment instanceof UserListFragment) {
			((UserListFragment) fragment).reload();
		}
	}

	protected void ensureContentView() {
		// getContentView must return the inflated layout here; setContentView then runs once per
		// instance.
		if (!contentViewSet) {
			setContentView(getContentView());
			contentViewSet = true;
		}
	}
	
	public View getContentView() {
		return null;
	}
	
	protected TextConfig getTextConfig() {
		Project project = getConfig();
		if (project != null) {
			return project.getTextConfig();
		}
		return null;
	}
	
	protected void showInitialPin() {
		// Opens the PIN screen with request id 1, which onPinVerified maps to adding a user.
		if (isCodeRequired()) {
			showPinFragment(1);
			onFragmentReady();
		}
	}

	protected void setupDrawer(int drawerId, int navigationViewId) {
		// Views are looked up in getContentView, so that method must already return the inflated
		// layout. The toggle arrow takes the action bar icon color.
		drawerLayout = getContentView().findViewById(drawerId);
		navigationView = getContentView().findViewById(navigationViewId);
		//set up toggle button
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
		drawerToggle.getDrawerArrowDrawable().setColor(getActionBarIconColor());
		updateDrawerIndicator();
		drawerLayout.addDrawerListener(drawerToggle);
		//create a transparent status bar behind the drawer
		drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT);
		applyDrawerInsets(drawerLayout, navigationView);
	}

	protected void updateDrawerIndicator() {
		if (drawerToggle != null) {
			//use a mirrored back icon for right-to-left layouts
			Drawable icon = getIconDrawable(isRtl() ? R.drawable.ic_back_rtl : R.drawable.ic_back, getActionBarIconColor());
			drawerToggle.setHomeAsUpIndicator(icon);
		}
	}

	/**
	 * Turns off the drawer icon so the back arrow from updateDrawerIndicator shows instead.
	 */
	protected void resetDrawerIndicator() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(false);
			updateDrawerIndicator();
		}
	}

	/**
	 * Turns off the drawer icon and shows a close icon in the action bar icon color.
	 */
	protected void showCloseIndicator() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(false);
			Drawable icon = ColorUtils2.getDrawable(this, R.drawable.ic_close, getActionBarIconColor());
			drawerToggle.setHomeAsUpIndicator(icon);
		}
	}

	protected void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(GravityCompat.START);
		}
	}
	
	protected void openDrawer() {
		if (drawerLayout != null) {
			drawerLayout.openDrawer(GravityCompat.START);
		}
	}
	
	/**
	 * The flag is set to false even when there is no action bar.
	 */
	public void hideActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		this.setActionBarVisible(false);
	}

	/**
	 * The flag becomes true only when the bar was hidden and is now shown. Without an action bar,
	 * the flag is left unchanged.
	 */
	protected void showActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (!actionBar.isShowing()) {
				actionBar.show();
				this.setActionBarVisible(true);
			}
		}
	}

	protected boolean isActionBarShowing() {
		// Reads the bar itself, unlike isActionBarVisible, which returns the stored flag.
		ActionBar actionBar = getSupportActionBar();
		return ((actionBar != null) && actionBar.isShowing());
	}

	public boolean isActionBarVisible() {
		return actionBarVisible;
	}

	protected void setActionBarVisible(boolean value) {
		this.actionBarVisible = value;
	}
	
	protected AppSettings getSession() {
		return this.session;
	}

	protected BaseApplication getApp() {
		// The cast requires the application class to extend BaseApplication.
		return (BaseApplication) getApplicationContext();
	}

	private Class classForName(String className) {
		return getApp().findClass(className);
	}

	public boolean isActivityDestroyed() {
		return isDestroyed();
	}
	
	protected int getLayoutDirectionValue() {
		// Defaults to LTR. RIGHT_TO_LEFT forces RTL, FROM_INTERFACE_LANGUAGE follows the text
		// locale, and FROM_TEXT defers to getTextDirection. The result is written to
		// layout-direction on every call, including calls from isRtl.
		Project project = getConfig();
		int direction = View.LAYOUT_DIRECTION_LTR;
		if (project != null) {
			TextDirection textDirection = project.getDirection();
			if (textDirection != null) {
				switch (textDirection) {
					case RIGHT_TO_LEFT:
						direction = View.LAYOUT_DIRECTION_RTL;
						break;
					case FROM_INTERFACE_LANGUAGE:
						TextConfig textConfig = project.getTextConfig();
						if ((textConfig != null) && textConfig.getLocale().isRtl()) {
							direction = View.LAYOUT_DIRECTION_RTL;
						}
						break;
					case FROM_TEXT:
						direction = getTextDirection();
						break;
					default:
						break;
				}
			}
			project.getSettings().putInt("layout-direction", direction);
		}
		
		return direction;
	}
	
	protected void applyLayoutDirection() {
		int direction = getLayoutDirectionValue();
		//update the whole window, not only the activity
		getWindow().getDecorView().setLayoutDirection(direction);
		// Refreshes the drawer back icon so that its mirroring matches the new direction.
		updateDrawerIndicator();
	}
	
	protected boolean hasConfig() {
		return (getConfig() != null);
	}
	
	protected void applyKeepScreenOn() {
		// Reads keep-screen-on, defaulting to false, and sets or clears the window flag to match,
		// so calling this again after a change takes effect.
		boolean keepScreenOn = getAppPreferences().getBoolean("keep-screen-on", false);
		if (keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	protected void applyDrawerTheme() {
		Project project = getConfig();
		if (project != null) {
			NavigationView navigationView = getNavigationView();
			String color = project.getStyle("ui.drawer", "background-color");
			navigationView.setBackgroundColor(ColorUtils2.parseColor(color, Color.WHITE));
			// The unchecked, checked and default states all get the same color, so checked items
			// look the same as unchecked ones. navigationView and drawerToggle are used directly,
			// so setupDrawer must have run.
			int[][] menuStates = new int[][] {
					new int[] { -android.R.attr.state_checked }, // unchecked
					new int[] { android.R.attr.state_checked }, // checked
					new int[] {} // default
			};
			int textColor = ColorUtils2.parseColor(project.getStyle("ui.drawer.item.text", "color"), Color.BLACK);
			int[] menuColors = new int[] {
					textColor,
					textColor,
					textColor
			};
			int iconColor = ColorUtils2.parseColor(project.getStyle("ui.drawer.item.icon", "color"), Color.BLACK);
			int[] iconColors = new int[] {
					iconColor,
					iconColor,
					iconColor
			};
			ColorStateList colorStateList = new ColorStateList(menuStates, menuColors);
			navigationView.setItemTextColor(colorStateList);
			ColorStateList iconColorStateList = new ColorStateList(menuStates, iconColors);
			navigationView.setItemIconTintList(iconColorStateList);
			applyDrawerMenuFont();
			drawerToggle.getDrawerArrowDrawable().setColor(getActionBarIconColor());
		}
	}
	
	protected void applyDrawerMenuFont() {
		Project project = getConfig();
		if (project != null) {
			Typeface typeface = getFontForKey("ui.drawer.item.text");
			float textSize = 0;
			TextConfig textConfig = project.getTextConfig();
			// A scale of 100 leaves textSize at 0, which means keep the size. A scale of 120 gives
			// 120 × 14 / 100 = 16.8.
			if ((textConfig != null) && (textConfig.getFontScale() != 100)) {
				textSize = (float) (textConfig.getFontScale() * 14 / 100.0);
			}
			NavigationView navigationView = getNavigationView();
			Menu menu = navigationView.getMenu();
			for (int i = 0; i < menu.size(); i ++) {
				MenuItem item = menu.getItem(i);
				Menu submenu = item.getSubMenu();
				// Submenu items get the font as well as their parent item.
				if ((submenu != null) && (submenu.size() > 0)) {
					for (int j = 0; j < submenu.size(); j ++) {
						MenuItem menuItem = submenu.getItem(j);
						setMenuFont(menuItem, typeface, textSize);
					}
				}
				setMenuFont(item, typeface, textSize);
			}
		}
	}
	
	private void setMenuFont(MenuItem item, Typeface typeface, float textSize) {
		// The span is applied only when there is a typeface or a positive size; otherwise the
		// title is set again as it is.
		if ((typeface != null) || (textSize > 0)) {
			SpannableString spannableString = new SpannableString(item.getTitle());
			spannableString.setSpan(new FontSpan(typeface, this, textSize), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			item.setTitle(spannableString);
		} else {
			item.setTitle(item.getTitle());
		}
	}

	protected AnalyticsSettings getAnalyticsSettings() {
		return getApp().getAnalyticsSettings();
	}

	protected NavigationView getNavigationView() {
		return navigationView;
	}
	
	protected void setHeaderImage(int viewId, int imageResId) {
		NavigationView navigationView = getNavigationView();
		// Only the first header view is searched for the image view.
		if ((navigationView != null) && (navigationView.getHeaderCount() > 0)) {
			ImageView imageView = navigationView.getHeaderView(0).findViewById(viewId);
			if (imageView != null) {
				imageView.setImageResource(imageResId);
			}
		}
	}

	protected String computeAccessCode(String deviceId) {
		// The id is trimmed first. Unloaded access config is initialized before the algorithm
		// setting is read. Algorithm A uses digits, BB uses shuffle, C uses hex sum, and any other
		// value uses HMAC.
		String key = deviceId.trim();
		AccessConfig accessConfig = getAccessConfig();
		if (!accessConfig.isLoaded()) {
			accessConfig.initialize("DEFAULT_SEED_PLACEHOLDER");
		}
		String algorithm = accessConfig.getSettings().getString("access-code-algorithm");
		if (algorithm.equals("A")) {
			return deriveCodeByDigits(key, accessConfig);
		} else if (algorithm.equals("BB")) {
			return deriveCodeByShuffle(key, accessConfig);
		} else if (algorithm.equals("C")) {
			return deriveCodeByHexSum(key, accessConfig);
		} else {
			return deriveCodeHmac(key, accessConfig);
		}
	}

	/**
	 * Derives a zero-padded numeric code from the HMAC-SHA256 of the device id,
	 * keyed with the seed of the access configuration.
	 *
	 * @param deviceId       the input (e.g. device fingerprint or machine id)
	 * @param accessConfig   supplies the seed and the number of digits
	 * @return a numeric string of at least the configured length
	 */
	private String deriveCodeHmac(String deviceId, AccessConfig accessConfig) {
		// Length must be at least 1, because TEN.pow(length - 1) throws on a negative exponent.
		int length = accessConfig.getLength();
		try {
			// A missing HmacSHA256 provider surfaces as an AssertionError rather than a checked
			// exception.
			Mac hmac = Mac.getInstance("HmacSHA256");
			String seed = accessConfig.getSeed();
			SecretKeySpec key = new SecretKeySpec(seed.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
			hmac.init(key);

			byte[] hash = hmac.doFinal(deviceId.getBytes(StandardCharsets.UTF_8));

			// Convert hash to BigInteger (positive)
			BigInteger bigInt = new BigInteger(1, hash);

			// Reduce modulo 10^length - 1, then offset by 10^(length-1)
			BigInteger modulus = BigInteger.TEN.pow(length).subtract(BigInteger.ONE);
			// With length 6, modulus 999999 and min 100000 put mapped in the range 100000 to
			// 1099998. Most codes have six digits and the top values have seven. Padding never
			// adds zeros, because mapped is at least min.
			BigInteger min = BigInteger.TEN.pow(length - 1);
			BigInteger mapped = bigInt.mod(modulus).add(min);

			// Format zero-padded code
			return String.format("%0" + length + "d", mapped);

		} catch (GeneralSecurityException e) {
			throw new AssertionError("HmacSHA256 not available", e);
		}
	}

	private String deriveCodeByDigits(String identifier, AccessConfig accessConfig) {
		// The identifier is first hashed with the config seed by Hasher, and the digits below are
		// taken from that hash string.
		String key = new Hasher(accessConfig.getSeed()).hash(identifier);
		StringBuilder sb = new StringBuilder();
		int value = 0;
		// Walks from the last character to the first, appending each code point mod 10. When the
		// loop ends, value holds the code point of the first character.
		for (int i = key.length() - 1; i >= 0; i--) {
			sb.append(key.codePointAt(i) % 10);
			value = key.codePointAt(i);
		}
		String result = sb.toString();
		// The digit string is extended with StringUtils.extend to the configured length and then
		// cut to exactly that length.
		result = StringUtils.extend(result, accessConfig.getLength()).substring(0, accessConfig.getLength());
		sb.setLength(0);
		for (int i = 0; i < result.length(); i ++) {
			// Each digit is shifted by value mod 10. For example, digits "87" with value 97 give
			// (8 + 97) % 10 = 5 and (7 + 97) % 10 = 4, which is "54".
			sb.append(Integer.toString((Integer.parseInt(result.substring(i, i + 1)) + value) % 10));
		}
		return sb.toString();
	}

	private String deriveCodeByShuffle(String identifier, AccessConfig accessConfig) {
		String result = deriveCodeByDigits(identifier, accessConfig);
		StringBuilder sb = new StringBuilder();
		if (accessConfig.getLength() > 4) {
			// The reordering keeps the length: for "012345" it takes 5, 3, then the middle "2",
			// then 1, 4 and 0, giving "532140".
			sb.append(result.charAt(result.length() - 1));
			sb.append(result.charAt(result.length() - 3));
			sb.append(result.substring(2, result.length() - 3));
			sb.append(result.charAt(1));
			sb.append(result.charAt(result.length() - 2));
			sb.append(result.charAt(0));
			result = sb.toString();
			// value is the product of the first two digits, 5 × 3 = 15 for "532140". Each digit
			// then adds 15 plus its index mod 10, giving "099930".
			int value = Integer.parseInt(result.substring(0, 1)) * Integer.parseInt(result.substring(1, 2));
			sb.setLength(0);
			for (int i = 0; i < result.length(); i++) {
				sb.append(Integer.toString((Integer.parseInt(result.substring(i, i + 1)) + value + i) % 10));
			}
		} else {
			// Lengths of four or less return the digit code unchanged.
			sb.append(result);
		}
		return sb.toString();
	}

	private String deriveCodeByHexSum(String identifier, AccessConfig accessConfig) {
		int num1 = StringUtils.toInt(deriveCodeByShuffle(identifier, accessConfig));
		int num2 = 0;
		//sum of the hex digits of the identifier
		for (int i = 0; i < identifier.length(); i++) {
			// Each character is read as a hex digit, so "1a" sums to 1 + 10 = 11. A non-hex
			// character throws NumberFormatException.
			num2 += Integer.parseInt(identifier.substring(i, i + 1), 16);
		}
		// For "1a", num3 is num1 + 11 × 12347 = num1 + 135817. The number is then formatted to the
		// configured length and cut to it when longer.
		int num3 = num1 + (num2 * 12347);
		String result = StringUtils.formatNumber(num3, accessConfig.getLength());
		if (result.length() > accessConfig.getLength()) {
			result = result.substring(0, accessConfig.getLength());
		}
		return result;
	}
	
	private boolean isUserRegistered() {
		//check shared preferences for registered user id
		String userId = getSharedPrefs().getString("registered-user-id", "");
		//if set, user is already registered
		if (StringUtils.hasText(userId)) {
			Log.i("AB-Register", "User already registered");
			return true;
		}
		return false;
	}
	
	protected void handleMenuItem(MenuEntry menuEntry) {
		// Document, feed and image entries use the url under the default translation key; image
		// urls are prefixed with illustrations/. Any other type uses the url for the current
		// language.
		switch (menuEntry.getType()) {
			case FACEBOOK:
				openFacebookOrLink(menuEntry);
				break;
			case DOCUMENT:
				showDocument(menuEntry.getUrl(Translations.DEFAULT_KEY));
				break;
			case FEED:
				showFeed(menuEntry.getUrl(Translations.DEFAULT_KEY));
				break;
			case IMAGE:
				openImageViewer("illustrations/" + menuEntry.getUrl(Translations.DEFAULT_KEY), false);
				break;
			case APP_RATING:
				openAppStore();
				break;
			default:
				String url = menuEntry.getUrl(getTextConfig().getLanguage());
				Log.i("AB-MenuItem", "Link: " + url);
				// The tel: check ignores case. ACTION_DIAL opens the dialer with the number but
				// does not place the call.
				if (url.toLowerCase().startsWith("tel:")) {
					openUri(url, Intent.ACTION_DIAL);
				} else {
					openWebUrl(url);
				}
				break;
		}
	}
	
	protected void maybeShowRating() {
		Project project = getConfig();
		if ((project != null) && project.isRatingEnabled()) {
			RatingPrompt ratingPrompt = getApp().getRatingPrompt();
			// The prompt is asked to show and then closed right away, only when the project
			// enables rating.
			ratingPrompt.show(this, getSession());
			ratingPrompt.close();
		}
	}
	
	private void returnToHomeInternal() {
		// The loading dialog is created here and kept in loadingDialog so a later
		// dismissLoadingDialog can close it. Both gate fragments are removed in one transaction,
		// the drawer is unlocked, and the onHomeReturned hook runs.
		createLoadingDialog();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Calculator");
		if (fragment != null) {
 	 		transaction.remove(fragment);
		}
		//remove register fragment also
		Fragment registerFragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Register");
		if (registerFragment != null) {
			transaction.remove(registerFragment);
		}
		transaction.commitAllowingStateLoss();
		unlockDrawer();
		onHomeReturned();
	}

	protected int getActionBarIconColor() {
		// White is the fallback color when the style entry is missing or cannot be parsed.
		return ColorUtils2.parseColor(getActionBarColorName(), Color.WHITE);
	}

	public int getActionBarHeight() {
		// Before layout the bar reports height 0, so the theme's actionBarSize is resolved to
		// pixels instead.
		int height = getSupportActionBar().getHeight();
		if (height == 0) {
			TypedValue typedValue = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
				height = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
			}
		}
		return height;
	}
	
	public void updateMessageProgress(final int value) {
		// The fragment is looked up on the calling thread, and the progress update is posted to
		// the UI thread.
		final MessageFragment fragment = getMessageFragment();
		if (fragment != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fragment.updateProgress(value);
				}
			});
		}
	}
	
	protected String translate(String text) {
		return StringLocalizer.INSTANCE.localize(text);
	}
	
	protected String formatText(String text, Object... args) {
		return StringLocalizer.INSTANCE.format(text, args);
	}
	
	protected void createLoadingDialog() {
		// Overwrites the field, so dismissLoadingDialog closes only the most recently created
		// dialog.
		loadingDialog = LoadingDialog.create(this);
	}

	protected void tintOverflowIcon(int toolbarId) {
		Toolbar toolbar = findViewById(toolbarId);
		if (toolbar != null) {
			Drawable overflowIcon = toolbar.getOverflowIcon();
			if (overflowIcon != null) {
				// mutate gives the toolbar its own drawable state, so the tint does not spread to
				// other users of the same icon.
				overflowIcon = DrawableCompat.wrap(overflowIcon.mutate());
				//use the action bar icon color
				DrawableCompat.setTint(overflowIcon, getActionBarIconColor());
				toolbar.setOverflowIcon(overflowIcon);
			}
		}
	}
	
	protected void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	protected Drawable getIconDrawable(int iconId, int color) {
		return ColorUtils2.getDrawable(this, iconId, color);
	}
	
	protected void setMenuTitle(MenuItem menuItem, String key, Typeface typeface) {
		if (menuItem != null) {
			//translate the key
			String value = translate(key);
			if (typeface != null) {
				if (value != null) {
					SpannableString spannableString = new SpannableString(value);
					spannableString.setSpan(new FontSpan(typeface),
							0, spannableString.length(), 0);
					//change title
					menuItem.setTitle(spannableString);
					menuItem.setTitleCondensed(value);
				} else {
					menuItem.setTitle("");
				}
			} else {
				menuItem.setTitle(value);
			}
		}
	}
	
	protected void setMenuIcon(MenuItem menuItem, int iconId, int color) {
		if (menuItem != null) {
			Drawable drawable = getIconDrawable(iconId, color);
			if (drawable != null) {
				menuItem.setIcon(drawable);
			}
		}
	}

	public void showFontChooser(FontChoice fontChoice) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getStatusBarHeight();
		FontChooserFragment fragment = FontChooserFragment.newInstance(fontChoice);
		// The activity listens for the chosen font.
		fragment.setListener(this);
		fragment.show(transaction, "Fragment-Font-Chooser");
	}

	@Override
	public void onChooseFont(FontChoice fontChoice) {
		showFontChooser(fontChoice);
	}

	@Override
	public void onOptionSelected(Option option) {
		OptionHelper.handle(this, option);
	}

	@Override
	public void onSettingChanged(SettingItem settingItem) {
		// The settings list is closed before the settings screen is updated. An interface-language
		// change also calls onFragmentReady so subclasses can refresh their text.
		removeSettingsList();
		SettingsFragment fragment = getSettingsFragment();
		if (fragment != null) {
			fragment.updateSetting(settingItem);
			String key = settingItem.getKey();
			if (key != null && key.equals("interface-language")) {
				onFragmentReady();
			}
		}
	}

	protected void showShare() {
		replaceFragment(new ShareFragment(), "Fragment-Share");
		// Screen id 4 is set after replaceFragment, so it overrides any id taken from the
		// fragment.
		setCurrentScreen(4);
		onFragmentReady();
	}
	
	protected int toPx(int sizeInDip) {
		return ColorUtils2.dpToPx(this, sizeInDip);
	}
	
	protected int getToolbarIconSize() {
		return toPx(60);
	}
	
	public boolean isTablet() {
		return ColorUtils2.isTablet(this);
	}
	
	public boolean isWideScreen() {
		return ColorUtils2.isWideScreen(this);
	}
	
	public int getTopInset() {
		return ColorUtils2.topInset(this);
	}
	
	public int getBottomInset() {
		return ColorUtils2.bottomInset(this);
	}
	
	public boolean isNotFullscreen() {
		// Reads only the FLAG_FULLSCREEN bit of the window attributes.
		return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
	}
	
	protected void enableSecureMode() {
		Window window = getWindow();
		if (window != null) {
			// FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
	
	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
		// The toolbar is kept so requestToolbarInsets can re-run the insets listener installed by
		// configureSystemBars.
		this.toolbar = toolbar;
	}

	public void requestToolbarInsets() {
		if (toolbar != null) {
			toolbar.requestApplyInsets();
		}
	}
	
	protected int getToolbarHeight() {
		return toPx(56);
	}
	
	@Override
	public void goBack() {
		// All back variants go through onBackPressed, and therefore through the dispatcher
		// callback from onCreate, so the gate screens cannot be left this way either.
		onBackPressed();
	}

	@Override
	public void goBackFromDialog() {
		onBackPressed();
	}

	@Override
	public void goBackFromSheet() {
		onBackPressed();
	}

	@Override
	public void goBackFromPrompt() {
		onBackPressed();
	}

	@Override
	public void onReturnHome() {
		//pop two entries from the back stack
		getSupportFragmentManager().popBackStackImmediate();
		getSupportFragmentManager().popBackStackImmediate();
		setCurrentScreen(0);
		onFragmentReady();
	}

	@Override
	public void onReturnToStart() {
		//pop two entries from the back stack
		getSupportFragmentManager().popBackStackImmediate();
		getSupportFragmentManager().popBackStackImmediate();
		setCurrentScreen(0);
		onFragmentReady();
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Back is swallowed while isBackAllowed is false, so the gate screens cannot be left with it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback starts enabled. When Back is allowed it disables itself and dispatches
		// again, so the next callback or the default handling runs, then re-enables itself for the
		// next press.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (isBackAllowed()) {
					setEnabled(false);
					getOnBackPressedDispatcher().onBackPressed();
					setEnabled(true);
				}
			}
		});
	}
}
