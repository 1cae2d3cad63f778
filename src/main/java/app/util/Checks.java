/*
 * Static helpers that compare numbers, test equality with null allowed, check arguments by
 * throwing, and hold one shared no-op Callback.
 */
package app.util;

import app.callback.Callback;

/**
 * Utility class containing methods to support checking of parameters.
 */
public abstract class Checks {

    /**
     * Compare two integers.
     */
    public static int compare(int i1, int i2) {
        // Compares without subtraction, so compare(Integer.MIN_VALUE, 1) gives -1 where the
        // difference would wrap to a positive value.
        if (i1 < i2) {
            return -1;
        } else if (i1 > i2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Compare two longs.
     */
    public static int compare(long long1, long long2) {
        return long1 < long2 ? -1 : long1 > long2 ? 1 : 0;
    }

    /**
     * Null-safe equivalence.
     */
    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; a null and a non-null value are not.
        return (a == b) || (a != null && a.equals(b));
    }

    public static Object requireNonNull(Object o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
        return o;
    }

    /**
     * Example: 0 with message "size" throws "size > 0 required but it was 0"; negative values fail
     * the same way.
     */
    public static int requireGreaterThanZero(int what, String message) {
        if (what <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + what);
        }
        return what;
    }

    // Shared stateless Callback instance.
    static final Callback NO_OP = new NoOpCallback();

    static final class NoOpCallback implements Callback {
    }
}
