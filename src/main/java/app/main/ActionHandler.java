/*
 * A base action hook in which every method is a no-op default: it cannot handle, is neither
 * checked nor available, and returns null for its item list.
 */
package app.main;

import android.content.Context;

import java.util.List;

public class ActionHandler {
    private final Context context;
    public ActionHandler(Context context) {
        this.context = context;
    }
    public boolean canHandle(PermissionHelper permissions) { return false; }
    public void onAction(PermissionHelper permissions) {}
    public boolean isChecked() { return false; }
    public boolean isAvailable() { return false; }
    public List<String> getItems() { return null; }
}
