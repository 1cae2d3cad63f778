package app.main;

import android.content.Context;
import android.provider.Settings;

import app.util.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * The registry of this device: its one item is the device's id (Settings.Secure.ANDROID_ID, hex).
 * It is available when that id is not empty, and asks no runtime permission.
 */
public class DeviceRegistry extends ActionHandler {
    private final Context context;

    public DeviceRegistry(Context context) {
        super(context);
        this.context = context;
    }

    private String getId() {
        // Read on every call, not cached; a null id becomes empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (id != null) ? id : "";
    }

    @Override
    public boolean isAvailable() {
        return StringUtils.hasText(getId());
    }

    /**
     * The device id, or no item when there is none.
     */
    @Override
    public List<String> getItems() {
        // Reads the id twice, once in isAvailable and once for the item.
        return isAvailable() ? Collections.singletonList(getId()) : Collections.<String>emptyList();
    }
}
