package app.ui;

/**
 * Told whether access was granted.
 */
public interface PermissionCallback {
    /**
     * granted is false when access was refused.
     */
    void onResult(boolean granted);
}
