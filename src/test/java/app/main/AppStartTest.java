/*
 * Starts MainActivity and ImageViewer under Robolectric and checks what the app shows and does at
 * start: the toolbar, drawer items built from the project's menu entries, the action each menu
 * type takes, message screens, permission results, layout direction and styling, the rating prompt
 * and date expiry. setUp fetches the application's Project before each test. Tests edit it before
 * building the activity, so the activity builds from the edited settings. The helpers flush the
 * main looper and read started intents and fragments by tag; idle and screen are static and
 * package-visible.
 */
package app.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.config.AccessMode;
import app.config.DialogResult;
import app.config.ExpiryRule;
import app.config.ExpiryType;
import app.config.Rendition;
import app.config.TextDirection;
import app.document.DocumentEntry;
import app.feed.FeedEntry;
import app.fragments.Message;
import app.fragments.MessageFragment;
import app.menu.MenuEntry;
import app.menu.MenuType;
import app.project.Project;
import app.ui.FontSpan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BaseApplication app;
    private Project project;

    @Before
    public void setUp() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        project = app.getAppSettings().getProject();
    }

    /**
     * Runs all work queued on the main looper, so posted fragment commits and click handling take
     * effect before the test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Triggers the drawer item with that ID as if it were tapped, then returns the next intent the
     * activity started. It returns null when the item opened an in-app screen instead.
     */
    private static Intent pick(MainActivity activity, int itemId) {
        activity.getNavigationView().getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Looks up a fragment by tag without flushing pending transactions, so callers must idle
     * first.
     */
    static Fragment screen(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Menu entries become drawer items with IDs 1000 plus their index, in order and with their
     * titles. The LINK entry has a 48 and a 24 rendition and the DOCUMENT entry only a 48 one, yet
     * both icons come out the same width. An entry with no renditions gets no icon.
     */
    @Test
    public void startShowsToolbarAndProjectMenu() {
        MenuEntry web = new MenuEntry(MenuType.LINK, "Web", "example.com");
        web.getRenditions().add(new Rendition("images/none.png", 48, 48));
        web.getRenditions().add(new Rendition("images/sample.png", 24, 24));
        MenuEntry doc = new MenuEntry(MenuType.DOCUMENT, "Doc", "doc.html");
        doc.getRenditions().add(new Rendition("images/sample.png", 48, 48));
        project.getMenuItems().addAll(Arrays.asList(web, doc, new MenuEntry(MenuType.FEED, "News", "news")));
        MainActivity activity = start();
        assertEquals("App", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu menu = activity.getNavigationView().getMenu();
        assertEquals(3, menu.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(1000 + i, menu.getItem(i).getItemId());
        }
        assertEquals("Doc", menu.getItem(1).getTitle().toString());
        // the 24dp rendition, else the default one
        assertEquals(4, menu.getItem(0).getIcon().getIntrinsicWidth());
        assertEquals(4, menu.getItem(1).getIcon().getIntrinsicWidth());
        assertNull(menu.getItem(2).getIcon());
        // no rating prompt unless the project enables it
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerPicksOpenEachMenuType() {
        MenuEntry facebook = new MenuEntry(MenuType.FACEBOOK, "FB", "https://facebook.com/app");
        facebook.setFacebookId("123");
        project.getMenuItems().addAll(Arrays.asList(facebook,
                new MenuEntry(MenuType.DOCUMENT, "Guide", "doc.html"),
                new MenuEntry(MenuType.FEED, "News", "news"),
                new MenuEntry(MenuType.IMAGE, "Map", "map.png"),
                new MenuEntry(MenuType.APP_RATING, "Rate", ""),
                new MenuEntry(MenuType.LINK, "Web", "example.com"),
                new MenuEntry(MenuType.LINK, "Call", "TEL:123")));
        app.getAppSettings().getDocuments().add(new DocumentEntry("doc.html", "Guide"));
        app.getAppSettings().getFeeds().add(new FeedEntry("news", "News", "https://example.org/feed"));
        MainActivity activity = start();
        assertEquals("fb://page/123", pick(activity, 1000).getDataString());
        assertNull(pick(activity, 1001));
        WebView document = (WebView) (screen(activity, "Fragment-Document")).getView();
        assertEquals("file:///android_asset/doc.html", shadowOf(document).getLastLoadedUrl());
        assertEquals(8, activity.getCurrentScreen());
        assertEquals("Guide", activity.getCurrentDocumentTitle());
        assertNull(pick(activity, 1002));
        WebView feed = (WebView) (screen(activity, "Fragment-Feed")).getView();
        assertEquals("https://example.org/feed", shadowOf(feed).getLastLoadedUrl());
        assertEquals(9, activity.getCurrentScreen());
        Intent image = pick(activity, 1003);
        assertEquals(ImageViewer.class.getName(), image.getComponent().getClassName());
        assertEquals("illustrations/map.png", image.getStringExtra("image-filename"));
        assertFalse(image.getBooleanExtra("fullscreen", true));
        assertEquals("market://details?id=app.main", pick(activity, 1004).getDataString());
        assertEquals("http://example.com", pick(activity, 1005).getDataString());
        Intent dial = pick(activity, 1006);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("TEL:123", dial.getDataString());

        // without the Facebook and store apps, their web pages open
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("web", "web.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        assertEquals("https://facebook.com/app", pick(activity, 1000).getDataString());
        assertEquals("http://play.google.com/store/apps/details?id=app.main", pick(activity, 1004).getDataString());
    }

    /**
     * ImageViewer shows the named image fullscreen with its controls hidden. A tap, once a second
     * of looper time has passed, shows the controls and leaves fullscreen. The hide button hides
     * them again without closing, and the close button finishes the activity.
     */
    @Test
    public void imageViewerShowsImageAndItsControlsToggle() {
        Intent intent = new Intent(app, app.findClass("ImageViewer")).putExtra("image-filename", "images/sample.png");
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        View controls = viewer.findViewById(ViewIds.controlsLayout);
        View image = viewer.findViewById(ViewIds.imageView);
        assertEquals(4, ((android.widget.ImageView) image).getDrawable().getIntrinsicWidth());
        // fullscreen by default
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertFalse(viewer.isNotFullscreen());
        long time = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advances the looper clock one second, so tap handling that waits before acting has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(viewer.isNotFullscreen());
        viewer.findViewById(ViewIds.hideButton).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertFalse(viewer.isFinishing());
        viewer.findViewById(ViewIds.closeButton).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Only one message screen exists at a time: a second message replaces the first. Its child 0
     * is the title and child 2 is a progress bar that updateMessageProgress shows and sets. OK
     * runs the confirm callback and removes the screen, dismissMessage removes it too, and once
     * the activity is paused showMessage shows nothing.
     */
    @Test
    public void messagesReplaceDismissShowProgressAndNeedAnActiveApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.showMessage(new Message("A", "one"));
        idle();
        final boolean[] confirmed = {false};
        activity.showMessageDialog("B", "two", () -> confirmed[0] = true, false);
        idle();
        long shown = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).count();
        assertEquals(1, shown);
        ViewGroup view = (ViewGroup) activity.getMessageFragment().getView();
        assertEquals("B", ((TextView) view.getChildAt(0)).getText().toString());
        activity.updateMessageProgress(40);
        idle();
        ProgressBar progress = (ProgressBar) view.getChildAt(2);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        view.findViewWithTag(DialogResult.OK).performClick();
        idle();
        assertTrue(confirmed[0]);
        assertNull(activity.getMessageFragment());
        activity.showMessage(new Message("", "three"));
        activity.dismissMessage();
        idle();
        assertNull(activity.getMessageFragment());
        controller.pause();
        activity.showMessage(new Message("", "four"));
        idle();
        assertNull(activity.getMessageFragment());
    }

    /**
     * The share screen (screen 4) stays disabled until the image permission is granted. A grant
     * for request code 203 that arrives while the activity is paused is held and applied on
     * resume, after which no grant is pending. Request code 200 instead reruns the access check,
     * which under RESTRICTED_DEVICES puts up a message.
     */
    @Test
    public void permissionResultsWhilePausedAreHandledOnceOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.showShare();
        idle();
        assertEquals(4, activity.getCurrentScreen());
        View share = (screen(activity, "Fragment-Share")).getView();
        assertFalse(share.isEnabled());
        String[] permissions = {"android.permission.READ_MEDIA_IMAGES"};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        controller.pause();
        activity.onRequestPermissionsResult(203, permissions, granted);
        assertFalse(share.isEnabled());
        controller.resume();
        assertTrue(share.isEnabled());
        assertFalse(app.hasPendingGrant());
        // 200 runs the access check again
        project.getAccessConfig().setMode(AccessMode.RESTRICTED_DEVICES);
        activity.onRequestPermissionsResult(200, permissions, granted);
        idle();
        assertNotNull(activity.getMessageFragment());
    }

    /**
     * On API 31 the image permission requested is READ_EXTERNAL_STORAGE, and the check returns
     * false while it is being requested. SDK_INT is forced by reflection and restored in finally,
     * so later tests see the real level.
     */
    @Test
    public void imagePermissionOnApi31AsksForReadStorage() {
        MainActivity activity = start();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            assertFalse(new PermissionHelper(activity).checkImagePermission(203));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("android.permission.READ_EXTERNAL_STORAGE",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * RTL layout, keep-screen-on, the drawer background and the item text colour all come from the
     * project. With a font scale of 120, drawer titles carry a FontSpan of 16.8 sp, converted to
     * pixels by scaledDensity.
     */
    @Test
    public void layoutDirectionKeepScreenOnAndDrawerTheme() {
        project.setDirection(TextDirection.RIGHT_TO_LEFT);
        project.getSettings().putBoolean("keep-screen-on", true);
        project.getStyleSheet().addStyle("ui.drawer").setProperty("background-color", "#112233");
        project.getStyleSheet().addStyle("ui.drawer.item.text").setProperty("color", "#FF0000");
        project.getTextConfig().setFontScale(120);
        project.getMenuItems().add(new MenuEntry(MenuType.LINK, "Web", "example.com"));
        MainActivity activity = start();
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        NavigationView drawer = activity.getNavigationView();
        assertEquals(0xFF112233, ((ColorDrawable) drawer.getBackground()).getColor());
        assertEquals(0xFFFF0000, drawer.getItemTextColor().getDefaultColor());
        Spanned title = (Spanned) drawer.getMenu().getItem(0).getTitle();
        TextPaint paint = new TextPaint();
        title.getSpans(0, title.length(), FontSpan.class)[0].updateDrawState(paint);
        assertEquals(16.8f * app.getResources().getDisplayMetrics().scaledDensity, paint.getTextSize(), 0.01f);

        // getLayoutDirectionValue reads the project on each call. FROM_INTERFACE_LANGUAGE follows
        // the language, giving RTL for ar and LTR for en, and FROM_TEXT gives LTR here.
        project.setDirection(TextDirection.FROM_INTERFACE_LANGUAGE);
        project.getTextConfig().setLanguage("ar");
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getLayoutDirectionValue());
        project.getTextConfig().setLanguage("en");
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getLayoutDirectionValue());
        project.setDirection(TextDirection.FROM_TEXT);
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getLayoutDirectionValue());
    }

    /**
     * With rating enabled, starting the activity opens the store page for the package at once.
     */
    @Test
    public void ratingPromptOpensTheStorePageWhenEnabled() {
        project.setRatingEnabled(true);
        MainActivity activity = start();
        assertEquals("market://details?id=app.main", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * An expiry date two days back shows the note while the activity keeps running with its menu
     * built once; only OK closes the activity.
     */
    @Test
    public void expiredTrialShowsItsNoteThenCloses() {
        ExpiryRule rule = project.getExpiryRule();
        rule.setType(ExpiryType.EXPIRY_DATE);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -2);
        rule.setExpiryDate(past);
        rule.setNote("Trial over");
        project.getMenuItems().add(new MenuEntry(MenuType.LINK, "Web", "example.com"));
        MainActivity activity = start();
        ViewGroup view = (ViewGroup) activity.getMessageFragment().getView();
        assertEquals("Trial over", ((TextView) view.getChildAt(0)).getText().toString());
        // the menu is rebuilt, not doubled
        assertEquals(1, activity.getNavigationView().getMenu().size());
        assertFalse(activity.isFinishing());
        view.findViewWithTag(DialogResult.OK).performClick();
        assertTrue(activity.isFinishing());
    }
}
