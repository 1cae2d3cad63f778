package androidx.media3.common.util;

/**
 * Stand-in for a shrunk library helper that the media3 jar does not hold. Its one caller,
 * BaseNotification.createChannels, ignores it and needs nothing from it, so it is a no-op.
 */
public class j_2 {
    public static void a() {
    }
}
