package app.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for dates.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Time from start to end in whole units, rounded down; negative when end is before start.
     */
    public static long elapsed(Date start, Date end, TimeUnit unit) {
        // TimeUnit.convert truncates toward zero: 90 seconds is 1 minute, and -90 seconds is -1.
        return unit.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);
    }
}
