/*
 * Checks the application's BaseNotification helper under Robolectric: the channels it registers,
 * and the Notification it builds from a NotificationData for each LoadingStyle. It also covers the
 * pending intents, actions, custom views and posting rules. Each test builds from data on the
 * "channel-message" channel and reads the result through notification extras and Robolectric
 * shadows. The helper and the notification manager come from the running application, so the
 * channels exist before any test code runs.
 */
package m3;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import app.config.LoadingStyle;
import app.config.Translations;
import app.graphics.ColorUtils2;
import app.main.BaseApplication;
import app.main.IconIds;
import app.main.LayoutIds;
import app.main.MainActivity;
import app.main.R;
import app.main.ViewIds;
import app.util.StringLocalizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseNotificationTest {
    private BaseApplication app;
    private BaseNotification notification;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The application's own instance, so the channels checked are the ones registered at
        // startup.
        notification = app.getNotification();
        manager = app.getSystemService(NotificationManager.class);
    }

    private Notification build(LoadingStyle style, String text) {
        NotificationData data = new NotificationData("channel-message", "Title", text);
        data.setStyle(style);
        return notification.buildNotification(data);
    }

    private static String template(Notification built) {
        // The style that was applied shows up as the template class name stored in the extras.
        return built.extras.getString(Notification.EXTRA_TEMPLATE);
    }

    @Test
    public void channelsHaveLocalizedNamesTheMessagesHighAndThePlayerSilent() {
        NotificationChannel messages = manager.getNotificationChannel("channel-message");
        NotificationChannel player = manager.getNotificationChannel("channel-media-player");
        assertEquals("Messages", messages.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, messages.getImportance());
        assertEquals("Media Player", player.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, player.getImportance());
        // The player channel carries no sound.
        assertNull(player.getSound());

        // the localizer's text, or the device language's own
        StringLocalizer.INSTANCE.put("Notification_Channel_Name_Messages", Translations.DEFAULT_KEY, "Notices");
        // These entries stay in the shared localizer after this test.
        StringLocalizer.INSTANCE.put("Notification_Channel_Name_Media_Player", Locale.getDefault().getLanguage(), "Player");
        // Creating a new AppNotification registers the channels again. The messages name must now
        // come from the default entry and the player name from the entry for the device language.
        new AppNotification(app, app.getAppSettings());
        assertEquals("Notices", manager.getNotificationChannel("channel-message").getName().toString());
        assertEquals("Player", manager.getNotificationChannel("channel-media-player").getName().toString());
    }

    @Test
    public void defaultStyleIsBigTextInTheDialogButtonColour() {
        Notification built = build(LoadingStyle.DEFAULT, "Body");
        assertEquals(Notification.BigTextStyle.class.getName(), template(built));
        assertEquals("Title", built.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", built.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // With no "ui.dialog.button" style the accent colour is dark grey; giving that style a red
        // color changes it.
        assertEquals(Color.DKGRAY, built.color);
        // no notification icon of its own: the app icon, also as the large icon
        assertEquals(R.drawable.ic_app, built.getSmallIcon().getResId());
        assertNotNull(built.getLargeIcon());

        app.getAppSettings().getStyleSheet().addStyle("ui.dialog.button").setProperty("color", "#ff0000");
        assertEquals(Color.RED, build(LoadingStyle.DEFAULT, "Body").color);
    }

    @Test
    public void pictureStyleFromAPathOrAUriAndItsIntentViewsThePicture() throws Exception {
        File file = new File(app.getCacheDir(), "pic.png");
        // A blank 40 by 30 PNG written to the cache directory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", file);
        NotificationData data = new NotificationData("channel-message", "Title", "Body");
        data.setStyle(LoadingStyle.PICTURE);
        data.setFilePath(file.getPath());
        Notification built = notification.buildNotification(data);
        assertEquals(Notification.BigPictureStyle.class.getName(), template(built));
        // The decoded picture keeps the file's 40 px width.
        assertEquals(40, ((Bitmap) built.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        Intent view = shadowOf(built.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The path becomes a file-provider content URI under the cache path, and the view intent
        // grants read access so the viewer can open it.
        assertEquals(Uri.parse("content://app.main.file.provider/cache/pic.png"), view.getData());
        assertEquals("image/png", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the URI wins over the path; one that cannot be read leaves no picture
        Uri uri = Uri.parse("content://app.main.file.provider/cache/missing.png");
        // This URI points at a file that does not exist, and the expected null picture shows the
        // build still completes without one.
        data.setPictureUri(uri);
        built = notification.buildNotification(data);
        assertNull(built.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(uri, shadowOf(built.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void progressIsOngoingBelow100AndAlertsOnce() {
        NotificationData data = new NotificationData("channel-message", "Title", "Body");
        data.setStyle(LoadingStyle.PROGRESS);
        data.setProgress(40);
        Notification built = notification.buildNotification(data);
        assertEquals(40, built.extras.getInt(Notification.EXTRA_PROGRESS));
        // The maximum is fixed at 100.
        assertEquals(100, built.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Below 100 the notification is ongoing and alerts only once, so repeated progress updates
        // do not alert again.
        assertTrue((built.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((built.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        data.setProgress(100);
        // At 100 it is no longer ongoing.
        assertEquals(0, notification.buildNotification(data).flags & Notification.FLAG_ONGOING_EVENT);
    }

    private Bitmap textImage(RemoteViews views) {
        // Both custom views use the custom layout, whose textImage view shows the text already
        // rendered into a bitmap.
        assertEquals(LayoutIds.notificationCustom, views.getLayoutId());
        ImageView image = views.apply(app, new FrameLayout(app)).findViewById(ViewIds.textImage);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customStyleDrawsTitleAndTextOneLineCollapsedAllExpanded() {
        Notification built = build(LoadingStyle.CUSTOM, "A message long enough to take several lines of text "
                + "in the notification, so that the expanded view is taller than the collapsed one.");
        assertEquals(Notification.DecoratedCustomViewStyle.class.getName(), template(built));
        Bitmap collapsed = textImage(built.contentView);
        Bitmap expanded = textImage(built.bigContentView);
        // The rendered width is 70 percent of the screen width, truncated to an int.
        assertEquals((int) (ColorUtils2.getScreenWidth(app) * 0.70), collapsed.getWidth());
        // Collapsed shows one line of text and expanded shows all of it, so a long message makes
        // the expanded bitmap taller.
        assertTrue(expanded.getHeight() > collapsed.getHeight());
        // Compared with a fully transparent bitmap of the same size to show that something was
        // drawn.
        assertFalse(collapsed.sameAs(Bitmap.createBitmap(collapsed.getWidth(), collapsed.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void actionsTakeRequestCodesFrom100AboveTheContentIntentWhichOpensTheActivity() {
        NotificationData data = new NotificationData("channel-message", "Title", "Body");
        // These extras go onto the content intent, which opens MainActivity.
        data.setExtras(Map.of("from", "notice"));
        data.addAction("Open", Map.of("page", "1"));
        data.addAction("Later", Map.of("page", "2"));
        Notification built = notification.buildNotification(data);
        ShadowPendingIntent content = shadowOf(built.contentIntent);
        assertEquals(MainActivity.class.getName(), content.getSavedIntent().getComponent().getClassName());
        assertEquals("notice", content.getSavedIntent().getStringExtra("from"));

        assertEquals(2, built.actions.length);
        for (int i = 0; i < 2; i++) {
            ShadowPendingIntent action = shadowOf(built.actions[i].actionIntent);
            // Action i uses the content intent's request code plus 100 plus i, so the two actions
            // here get +100 and +101 and do not clash with the content intent.
            assertEquals(content.getRequestCode() + 100 + i, action.getRequestCode());
            assertEquals(String.valueOf(i + 1), action.getSavedIntent().getStringExtra("page"));
            assertEquals(MainActivity.class.getName(), action.getSavedIntent().getComponent().getClassName());
        }
        assertEquals("Later", built.actions[1].title.toString());
        assertEquals(IconIds.actionIcon, built.actions[0].getIcon().getResId());
        // The action icon resource must resolve to a drawable.
        assertNotNull(ContextCompat.getDrawable(app, IconIds.actionIcon));
    }

    @Test
    public void anOlderNotificationKeepsItsOwnExtras() {
        NotificationData first = new NotificationData("channel-message", "One", "Body");
        first.setExtras(Map.of("page", "1"));
        first.addAction("Open", Map.of("page", "1"));
        Notification older = notification.buildNotification(first);
        NotificationData second = new NotificationData("channel-message", "Two", "Body");
        second.setExtras(Map.of("page", "2"));
        second.addAction("Open", Map.of("page", "2"));
        // Building a second notification with other extras must not rewrite the intents the first
        // one already holds.
        notification.buildNotification(second);
        assertEquals("1", shadowOf(older.contentIntent).getSavedIntent().getStringExtra("page"));
        assertEquals("1", shadowOf(older.actions[0].actionIntent).getSavedIntent().getStringExtra("page"));
    }

    @Test
    public void showPostsOnlyWhenEnabledAndPermissionFollowsTheGrant() {
        ShadowNotificationManager shadow = shadowOf(manager);
        Notification built = build(LoadingStyle.DEFAULT, "Body");
        // Posted under id 7 while notifications are enabled.
        notification.showNotification(7, built);
        assertNotNull(shadow.getNotification(7));
        shadow.setNotificationsEnabled(false);
        notification.showNotification(8, built);
        // With notifications disabled, nothing is posted.
        assertNull(shadow.getNotification(8));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The permission grant alone is not enough while notifications are disabled; both
        // conditions are needed.
        assertFalse(notification.areNotificationsPermitted());

        shadow.setNotificationsEnabled(true);
        assertTrue(notification.areNotificationsPermitted());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Denying the permission again turns it off even with notifications enabled.
        assertFalse(notification.areNotificationsPermitted());
    }
}
