/*
 * Builds Android notifications from NotificationData objects and posts them. buildNotification
 * creates a NotificationCompat.Builder on the data's channel and moves to a new block of request
 * codes. It then applies, in order, the style (rendered text bitmaps, big picture, progress bar or
 * big text), the priority, icons, sound, the content intent and the action buttons. The
 * constructor creates the message and media-player channels on API 26 and up before any
 * notification is built. The state kept across builds is the context, the config, a large icon
 * cached on first use and the request-code counter.
 */
package m3;

import app.config.LoadingStyle;
import app.config.SizeUnit;
import app.config.TextAlign;
import app.config.Decoration;
import app.config.TextStyle;

import app.common.Permission;
import app.util.StringLocalizer;
import app.util.StringUtils;

import app.project.AppSettings;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.main.AppComponent;
import app.main.FontManager;
import app.main.IconIds;
import app.main.LayoutIds;
import app.main.PermissionHelper;
import app.main.TextRenderer;
import app.main.ViewIds;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.graphics.ColorUtils2;
import app.utils.FontFamily;

public abstract class BaseNotification {
    /**
     * Used for resources, system services and intents; its application context is also cast to
     * AppComponent in getAppComponent.
     */
    private final Context context;
    /**
     * Source of the style sheet for the accent color and the default font; isConfigured allows for
     * it being null.
     */
    private final AppSettings config;
    /**
     * Filled on the first getLargeIcon call and reused by every later notification from this
     * instance.
     */
    private Bitmap largeIcon;
    // Each notification built takes the next block of 1000 request codes from a random start, so
    // a newer notification does not replace the extras of an older one's intents.
    private int requestCodeBase = (new Random()).nextInt(60000) * 1000;

    abstract public void prepareNotifications();

    /**
     * initialize can be overridden and runs here, before a subclass constructor body, so an
     * override cannot rely on the subclass's own fields being set.
     */
    public BaseNotification(Context context, AppSettings config) {
        this.context = context;
        this.config = config;
        initialize();
    }

    /**
     * A notification icon resource of 0 counts as none, and the app icon is used instead.
     */
    private int getSmallIcon() {
        final int notificationIcon = getAppComponent().getNotificationIconRes();
        return notificationIcon == 0 ? getAppComponent().getAppIconRes() : notificationIcon;
    }

    private int getActionIcon() {
        return IconIds.actionIcon;
    }

    private void applyContentIntent(NotificationCompat.Builder builder, NotificationData currentNotification) {
        // Picture notifications open the file itself in a viewer; all other styles open the app's
        // notification activity with the notification's base request code, which differs from the
        // codes 100 and up above it used by actions.
        builder.setContentIntent(currentNotification.getStyle() == LoadingStyle.PICTURE ?
                createContentIntent(currentNotification) :
                createActionIntent(currentNotification.getExtras(), requestCodeBase));
    }

    /**
     * Picture notifications set their own large icon from the decoded picture in
     * applyPictureStyle, so the app icon is applied only to the other styles.
     */
    private void applyIcons(NotificationCompat.Builder builder, NotificationData currentNotification) {
        builder.setSmallIcon(getSmallIcon());
        if (currentNotification.getStyle() != LoadingStyle.PICTURE) {
            builder.setLargeIcon(getLargeIcon());
        }
    }

    /**
     * From API 26 the sound comes from the channel, so the builder sound is only set on older
     * versions.
     */
    private void applySound(NotificationCompat.Builder builder) {
        if (!supportsChannels()) {
            builder.setSound(getDefaultSoundUri());
        }
    }

    /**
     * Renders the title and message into a bitmap for the custom layout in two passes. A measuring
     * pass draws to a null canvas with a 265dp height cap, then a bitmap is made at the measured
     * height plus a 3dp pad and drawn again. The width is 70% of the screen, so a 1080px-wide
     * screen gives a 756px-wide image.
     */
    private Bitmap renderTextImage(NotificationData notificationData, boolean isCollapsed) {
        // A font-family from the notification's own style attributes wins over the style sheet's.
        final String fontFamilyName = notificationData.hasTextStyle() ? notificationData.getTextStyle().getPropertyValue("font-family") : null;
        // An empty or missing font-family attribute falls back to the style sheet's default text
        // font, the font-family of its "body" style (the default text style).
        final String fontFamily = StringUtils.isEmpty(fontFamilyName) ? getConfig().getStyleSheet().getValue("body", "font-family") : fontFamilyName;

        final FontFamily customFontFamily = getFontManager().loadFamily(getContext(), getConfig(), fontFamily);
        // Text size and line spacing are fixed in dp and converted to pixels for the current
        // display.
        int textSize = ColorUtils2.dpToPx(getContext(), 15);
        int lineSpacing = ColorUtils2.dpToPx(getContext(), 2);

        // A new TextStyle is made on each call because drawTextBlock changes its bold, line and
        // margin values while drawing.
        final TextStyle textStyle = new TextStyle();
        textStyle.setSize(SizeUnit.PIXELS, textSize);
        textStyle.setSpacing(SizeUnit.PIXELS, lineSpacing);
        textStyle.setColor(Color.BLACK);
        textStyle.setAlign(TextAlign.LEFT);
        textStyle.setDecoration(Decoration.NONE);
        textStyle.setLetterSpacing(0);
        textStyle.setMarginTop(SizeUnit.PIXELS, 0F);
        textStyle.setOpacity(100);

        final int textWidth = (int) (ColorUtils2.getScreenWidth(getContext()) * 0.70);
        // This cap applies only to the measuring pass; the real height replaces it before the
        // bitmap is made.
        final int maxTextHeight = ColorUtils2.dpToPx(getContext(), 265);
        textStyle.setParentWidth(textWidth);
        textStyle.setParentHeight(maxTextHeight);
        // Render test to get real height and render later
        int renderedTextHeight = drawTextBlock(null, textStyle, customFontFamily, notificationData.getTitle(), notificationData.getText(), isCollapsed);
        // Adds a small pad below the text; for example, a measured 120px plus 9px for 3dp yields a
        // 129px-tall bitmap.
        renderedTextHeight += ColorUtils2.dpToPx(getContext(), 3);
        // Apply custom height
        textStyle.setParentHeight(renderedTextHeight);

        // ARGB_8888 keeps the area around the black text transparent.
        Bitmap bitmap = Bitmap.createBitmap(textWidth, renderedTextHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The second pass repeats the measured layout, because drawTextBlock resets bold, line
        // limit and margin at its start.
        drawTextBlock(canvas, textStyle, customFontFamily, notificationData.getTitle(), notificationData.getText(), isCollapsed);
        return bitmap;
    }

    /**
     * The picture is read from the content URI when one is set, using ImageDecoder on API 28 and
     * up and MediaStore on older versions; otherwise it is decoded from the file path. A read
     * failure leaves the picture null, and that null is passed to the style and the large icon.
     * Passing a null bigLargeIcon hides the large icon when the notification is expanded, while
     * setLargeIcon shows the picture as a thumbnail when it is collapsed.
     */
    private void applyPictureStyle(NotificationCompat.Builder builder, NotificationData currentNotification) {
        Bitmap picture;
        if (currentNotification.hasPictureUri()) {
            ContentResolver contentResolver = getContext().getContentResolver();
            try {
                picture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, currentNotification.getPictureUri())) :
                        MediaStore.Images.Media.getBitmap(contentResolver, currentNotification.getPictureUri());
            } catch (IOException e) {
                e.printStackTrace();
                picture = null;
            }
        } else {
            picture = BitmapFactory.decodeFile(currentNotification.getFilePath());
        }

        // Set style
        builder
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).bigLargeIcon((Bitmap) null))
                .setContentTitle(currentNotification.getTitle())
                .setContentText(currentNotification.getText())
                .setLargeIcon(picture);
    }

    /**
     * Progress is read as a percentage of a maximum of 100.
     */
    private void applyProgressStyle(NotificationCompat.Builder builder, NotificationData currentNotification) {
        builder
                .setContentTitle(currentNotification.getTitle())
                .setContentText(currentNotification.getText());
        // Repeated updates posted under the same id do not sound or vibrate again.
        builder.setOnlyAlertOnce(true);

        // False means determinate progress
        builder.setProgress(100, currentNotification.getProgress(), false);
        // Keep only while notification is ongoing
        if (currentNotification.getProgress() < 100) {
            // The builder is new on each build, so a value such as 40 makes the notification
            // ongoing and 100 leaves it dismissible.
            builder.setOngoing(true);
        }
    }

    /**
     * Both views use the same layout. The collapsed view gets an image limited to one message
     * line, and the expanded view gets one with no line limit. DecoratedCustomViewStyle keeps the
     * system header around the custom content.
     */
    private void applyCustomStyle(NotificationCompat.Builder builder, NotificationData currentNotification) {
        RemoteViews contentView = new RemoteViews(getContext().getPackageName(), LayoutIds.notificationCustom);
        RemoteViews contentBigView = new RemoteViews(getContext().getPackageName(), LayoutIds.notificationCustom);
        // Collapsed
        final Bitmap collapsedBitmap = renderTextImage(currentNotification, true);
        contentView.setImageViewBitmap(ViewIds.textImage, collapsedBitmap);
        // Expanded
        final Bitmap expandedBitmap = renderTextImage(currentNotification, false);
        contentBigView.setImageViewBitmap(ViewIds.textImage, expandedBitmap);

        // Add custom views to the notification
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(contentBigView);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
    }

    /**
     * The title and text are set for both the collapsed and expanded forms; the expanded form
     * shows the full text.
     */
    private void applyBigTextStyle(NotificationCompat.Builder builder, NotificationData currentNotification) {
        builder
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(currentNotification.getText())
                        .setBigContentTitle(currentNotification.getTitle()))
                .setContentTitle(currentNotification.getTitle())
                .setContentText(currentNotification.getText());
    }

    /**
     * Picks the URI to open in this order: the resource URI, then the picture URI, then a
     * FileProvider URI for the cached path if it is non-empty, otherwise the file path. The
     * FileProvider authority is the package name plus ".file.provider", and it must match a
     * provider the app declares or getUriForFile throws.
     */
    private PendingIntent createContentIntent(NotificationData currentNotification) {
        final Uri uri = currentNotification.hasResourceUri() ? currentNotification.getResourceUri() :
                currentNotification.hasPictureUri() ? currentNotification.getPictureUri() : FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".file.provider",
                new File(currentNotification.hasCachedPath() ? currentNotification.getCachedPath() : currentNotification.getFilePath()));
        final String fileType = getMimeType(uri);

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, fileType);
        // Lets the viewer app read the content URI it receives.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // On API 24 and up the URI is also put into the clip data, so the read grant carries with
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setClipData(ClipData.newUri(getContext().getContentResolver(), "media", uri));
        }
        // A one-shot intent can be sent only once; FLAG_IMMUTABLE exists only from API 23, hence
        // the version check.
        return PendingIntent.getActivity(getContext(), 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Draws a bold single-line title and then the message below it, offset by the title's height.
     * A null canvas only measures. When collapsed is true the message is limited to one line; 0
     * appears to mean no limit. This changes the shared style, so callers must not count on its
     * earlier bold, line and margin values.
     */
    private int drawTextBlock(Canvas canvas, TextStyle style, FontFamily fontFamily, String title, String message, boolean collapsed) {
        style.setBold(true);
        style.setMaxLines(1);
        style.setMarginTop(SizeUnit.PIXELS, 0);
        // The title is measured or drawn with a zero margin, and its height then becomes the
        // message's top margin, so the message starts right below it.
        int renderedTitleHeight = getTextRenderer().drawText(canvas, style, fontFamily, title, "");
        style.setBold(false);
        style.setMaxLines(collapsed ? 1 : 0);
        style.setMarginTop(SizeUnit.PIXELS, renderedTitleHeight);
        int renderedTextHeight = getTextRenderer().drawText(canvas, style, fontFamily, message, "");
        // renderTextImage uses this sum as the height of the bitmap.
        return renderedTitleHeight + renderedTextHeight;
    }

    /**
     * Draws the drawable at its intrinsic size, and a null drawable gives null. The drawable needs
     * a positive intrinsic width and height, because Bitmap.createBitmap rejects zero or negative
     * sizes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    private int getButtonColor() {
        // The accent color comes from the style sheet's dialog button color, with dark gray passed
        // as the fallback.
        return ColorUtils2.parseColor(getConfig().getStyleSheet().getValue("ui.dialog.button", "color"), Color.DKGRAY);
    }

    private TextRenderer getTextRenderer() {
        return getAppComponent().getRenderServices().getTextRenderer();
    }

    private int getLargeIconRes() {
        return getAppComponent().getAppIconRes();
    }

    /**
     * The activity opened by action buttons and by the content intent of non-picture
     * notifications.
     */
    private Class getIntentClass() {
        return getAppComponent().getNotificationActivityClass();
    }

    private String getMimeType(Uri uri) {
        String mimeType = getContext().getContentResolver().getType(uri);
        if (mimeType == null) mimeType = URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
        if (mimeType == null)
            return uri.toString().contains("/video/") ? "video/*" : "image/*";
        return mimeType;
    }

    /**
     * Used for the message channel; the channel id lets a subclass return a different importance
     * per channel.
     */
    protected int getChannelImportance(String channelId) {
        return supportsChannels() ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Used by applyPriority, which matters on versions before API 26, where there are no channels.
     */
    protected int getChannelPriority(String channelId) {
        return NotificationCompat.PRIORITY_HIGH;
    }

    protected int getPendingIntentFlags() {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, which is why each intent gets its own code.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * The second lookup in getLocalizedText, used when no language-specific translation is found.
     */
    protected String localize(String id) {
        return StringLocalizer.INSTANCE.translate(id);
    }

    protected boolean hasActivityClass() {
        return getActivityClass() != null;
    }

    public boolean areNotificationsPermitted() {
        // Needs both system-level enablement and the POST_NOTIFICATIONS permission;
        // showNotification itself checks only enablement.
        return areNotificationsEnabled() && PermissionHelper.hasPermission(getContext(), Permission.POST_NOTIFICATIONS);
    }

    protected void initialize() {
        // The constructor calls this hook.
        createChannels();
    }

    protected boolean isConfigured() {
        final AppSettings config = getConfig();
        // True only when a config exists and reports that it has loaded.
        return config != null && config.isLoaded();
    }

    public void showNotification(int notificationId, Notification notification) {
        if (areNotificationsEnabled()) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
            // Posting under an id that is already showing replaces that notification.
            notificationManager.notify(notificationId, notification);
        } else {
            Log.i("AB-Notifications", "Unable to show notification: not enabled");
        }
    }

    public void showNotificationRandomId(Notification notification) {
        // Picks an id from 0 to 59999.
        showNotification((new Random()).nextInt(60000), notification);
    }

    protected boolean supportsChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Every action uses the same icon. With a base of 5,000,000, three actions get codes
     * 5,000,100, 5,000,101 and 5,000,102. Up to 900 actions fit before the codes reach the next
     * notification's block.
     */
    protected void addActions(NotificationCompat.Builder builder, NotificationData currentNotification) {
        if (currentNotification.hasActions()) {
            // Each action gets its own request code, starting 100 above the base, so their
            // PendingIntents do not overwrite each other's extras or the content intent's.
            int requestCode = requestCodeBase + 100;
            for (NotificationAction action : (List<NotificationAction>) currentNotification.getActions()) {
                final PendingIntent actionIntent = createActionIntent(action.getExtras(), requestCode);
                builder.addAction(getActionIcon(), action.getTitle(), actionIntent);
                requestCode++;
            }
        }
    }

    public boolean areNotificationsEnabled() {
        // API 23 and below are treated as always enabled.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }

    public Notification buildNotification(NotificationData currentNotification) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), currentNotification.getChannelId());
        // Advanced before any intent is created, so this notification's content and action codes
        // are new. For example, a start of 42,000,000 gives 42,001,000 to the first build's
        // content intent.
        requestCodeBase += 1000;
        applyStyle(builder, currentNotification);
        applyPriority(builder, currentNotification);
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true);
        builder.setColor(getButtonColor());
        applyIcons(builder, currentNotification);
        applySound(builder);
        applyContentIntent(builder, currentNotification);
        addActions(builder, currentNotification);
        return builder.build();
    }

    private void applyStyle(NotificationCompat.Builder builder, NotificationData currentNotification) {
        // DEFAULT and any style not listed fall through to big text.
        switch (currentNotification.getStyle()) {
            case CUSTOM -> applyCustomStyle(builder, currentNotification);
            case PICTURE -> applyPictureStyle(builder, currentNotification);
            case PROGRESS -> applyProgressStyle(builder, currentNotification);
            default -> applyBigTextStyle(builder, currentNotification);
        }
    }

    private void applyPriority(NotificationCompat.Builder builder, NotificationData currentNotification) {
        builder.setPriority(getChannelPriority(currentNotification.getChannelId()));
    }

    /**
     * Creates "channel-message" and "channel-media-player" on API 26 and up. On those versions a
     * notification is shown only if its channel id names an existing channel. Creating a channel
     * that already exists is allowed and does not reset settings the user has changed.
     */
    protected void createChannels() {
        if (supportsChannels()) {
            NotificationManager notificationManager = getContext().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                String channelName = getLocalizedText("Notification_Channel_Name_Messages", "Messages");
                NotificationChannel messageChannel = new NotificationChannel("channel-message", channelName, getChannelImportance("channel-message"));
                messageChannel.setDescription(channelName);
                notificationManager.createNotificationChannel(messageChannel);

                channelName = getLocalizedText("Notification_Channel_Name_Media_Player", "Media Player");
                NotificationChannel mediaPlayerChannel = new NotificationChannel("channel-media-player", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mediaPlayerChannel.setDescription(channelName);
                // Media player channel stays silent
                mediaPlayerChannel.setSound(null, null);
                notificationManager.createNotificationChannel(mediaPlayerChannel);
            }
        }
    }

    /**
     * Every extras key and value is cast to String, so a non-String entry throws
     * ClassCastException. CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
     * activity at the top of its task. The TaskStackBuilder adds the target's declared parent
     * activities, so Back returns through them.
     */
    public PendingIntent createActionIntent(Map extras, int requestCode) {
        Intent intent = new Intent(getContext(), getIntentClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            for (Map.Entry item : (Set<Map.Entry>) extras.entrySet()) {
                intent.putExtra((String) item.getKey(), (String) item.getValue());
            }
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        return stackBuilder.getPendingIntent(requestCode, getPendingIntentFlags());
    }

    protected AlarmManager getAlarmManager() {
        return (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    }

    protected Class getActivityClass() {
        return getAppComponent().getActivityClass();
    }

    protected AppComponent getAppComponent() {
        // The application object must implement AppComponent, or this cast throws
        // ClassCastException.
        return (AppComponent) getContext().getApplicationContext();
    }

    protected AppSettings getConfig() {
        return config;
    }

    /**
     * Tries a translation for the device language, then the shared localizer. The default text is
     * used when the result is empty or equals the id; for example, an untranslated
     * "Notification_Channel_Name_Messages" gives "Messages".
     */
    protected String getLocalizedText(String id, String defaultText) {
        String currentLanguage = Locale.getDefault().getLanguage();
        String localized = StringLocalizer.INSTANCE.hasTranslation(id, currentLanguage) ? StringLocalizer.INSTANCE.getTranslation(id, currentLanguage) : "";
        if (StringUtils.isEmpty(localized)) {
            localized = localize(id);
        }
        return StringUtils.isEmpty(localized) || localized.equals(id) ? defaultText : localized;
    }

    protected Context getContext() {
        return context;
    }

    protected Uri getDefaultSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    protected FontManager getFontManager() {
        return FontManager.INSTANCE;
    }

    /**
     * A BitmapDrawable's own bitmap is reused, and any other drawable is drawn into a new bitmap;
     * either result is cached.
     */
    public Bitmap getLargeIcon() {
        if (largeIcon == null) {
            Drawable iconDrawable = ContextCompat.getDrawable(context, this.getLargeIconRes());
            if (iconDrawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) iconDrawable;
                largeIcon = bitmapDrawable.getBitmap();
            } else {
                largeIcon = drawableToBitmap(iconDrawable);
            }
        }
        return largeIcon;
    }
}
