/*
 * Carries what BaseNotification needs to build one notification: channel, title, text, display
 * style and the inputs for each style, such as picture source, progress and text attributes.
 * Optional fields start null, and style starts as DEFAULT, which is shown as big text. Callers
 * fill the fields through the setters before buildNotification. The has methods report which
 * optional sources are set, and they decide both the picture decoding path and which URI the
 * content intent opens.
 */
package m3;

import app.config.LoadingStyle;

import app.util.StringUtils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.styles.StyleAttributes;

public class NotificationData {
    /**
     * Created lazily by getActions, so calling getActions alone makes an empty list while
     * hasActions still reports false.
     */
    private List actions;
    private StyleAttributes textStyle;
    private String channelId;
    private String text;
    private String title;
    private String filePath;
    private Uri pictureUri;
    private Uri resourceUri;
    private String cachedPath;
    private LoadingStyle style = LoadingStyle.DEFAULT;
    /**
     * Read as a percentage by the progress style; a value below 100 keeps the notification
     * ongoing.
     */
    private int progress;
    /**
     * Copied into the content intent of non-picture notifications; null adds no extras.
     */
    private Map extras;

    public NotificationData(String channelId, String title, String text) {
        this.channelId = channelId;
        this.title = title;
        this.text = text;
        this.extras = null;
        textStyle = null;
    }

    public void addAction(String title, Map extras) {
        NotificationAction action = new NotificationAction(title, extras);
        getActions().add(action);
    }

    public List getActions() {
        if (actions == null) {
            actions = new ArrayList();
        }
        return actions;
    }

    public String getChannelId() {
        return channelId;
    }

    public StyleAttributes getTextStyle() {
        return textStyle;
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }

    public Map getExtras() { return  extras; }

    public String getCachedPath() {
        return cachedPath;
    }

    public Uri getResourceUri() {
        return resourceUri;
    }

    public int getProgress() {
        return progress;
    }

    public LoadingStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasActions() {
        return actions != null && !actions.isEmpty();
    }

    public boolean hasTextStyle() {
        return textStyle != null;
    }

    public boolean hasPictureUri() {
        return pictureUri != null;
    }

    public boolean hasCachedPath() {
        // An empty path counts as absent, while the URI checks only test for null.
        return StringUtils.isNotEmpty(cachedPath);
    }

    public boolean hasResourceUri() {
        return resourceUri != null;
    }

    public void setTextStyle(StyleAttributes textStyle) {
        this.textStyle = textStyle;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPictureUri(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }

    public void setExtras(Map extras) { this.extras = extras; }

    public void setCachedPath(String cachedPath) {
        this.cachedPath = cachedPath;
    }

    public void setResourceUri(Uri resourceUri) {
        this.resourceUri = resourceUri;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStyle(LoadingStyle style) {
        this.style = style;
    }
}
