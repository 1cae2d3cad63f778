/*
 * Decides whether something started at a given time has expired, by either a day count or a fixed
 * date chosen through the type. The type starts as NONE, so isExpired returns false until setType
 * picks another mode; enabled, title and note are only stored and returned here and do not affect
 * isExpired.
 */
package app.config;

import java.util.Calendar;

public class ExpiryRule
{
    private ExpiryType type      = ExpiryType.NONE;
    private boolean enabled      = true;
    private Calendar expiryDate;
    private String title;
    private int limitDays        = 30;
    private String note          = "";

    /**
     * Counts one-day steps until start is no longer before stop, so a part day counts as a whole
     * one: Monday 09:00 to Tuesday 10:00 gives 2, and a stop at or before start gives 0.
     */
    public static long countDays (Calendar start, Calendar stop)
    {
        // Works on a copy so the caller's start calendar is not moved by the add calls below.
        start = (Calendar)start.clone();

        long days = 0;

        while (start.before(stop))
        {
            start.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }

        return days;
    }

    public boolean hasExpiryRule ()
    {
        return (type != ExpiryType.NONE);
    }

    public String getTitle ()
    {
        return title;
    }

    public String getNote ()
    {
        return note;
    }

    public boolean isExpired (Calendar started, Calendar now)
    {
        switch (type)
        {
            case TIME_LIMIT_DAYS:
                // Strictly greater, so with the default limit of 30 a span counting 30 days is
                // still valid and 31 is expired.
                return (countDays(started, now) > limitDays);

            case EXPIRY_DATE:
                // With no date set, Calendar.after(null) is false, so the rule reports not
                // expired.
                return now.after(expiryDate);
        }

        return false;
    }

    public boolean isEnabled ()
    {
        return enabled;
    }

    public void setExpiryDate (Calendar date)
    {
        expiryDate = date;
    }

    public void setType (ExpiryType newType)
    {
        type = newType;
    }

    public void setTitle (String newTitle)
    {
        title = newTitle;
    }

    public void setNote (String newNote)
    {
        // Null is stored as an empty string, so getNote never returns null.
        note = (newNote != null)
            ? newNote
            : "";
    }

    public void setLimitDays (int days)
    {
        limitDays = days;
    }

    public void setEnabled (boolean enable)
    {
        enabled = enable;
    }
}
