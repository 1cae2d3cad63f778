/*
 * Maps each runtime permission the app can request to the permission string Android checks.
 */
package app.common;

/**
 * The runtime permissions the app asks for, by their Android names.
 */
public enum Permission {
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
    READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
    READ_MEDIA_AUDIO("android.permission.READ_MEDIA_AUDIO"),
    READ_MEDIA_VIDEO("android.permission.READ_MEDIA_VIDEO"),
    READ_MEDIA_IMAGES("android.permission.READ_MEDIA_IMAGES");

    /**
     * The Android permission string, which differs from the constant's own name().
     */
    private final String name;

    Permission(String name) {
        this.name = name;
    }

    /**
     * Returns that string, not the constant name.
     */
    public String getName() {
        return name;
    }
}
