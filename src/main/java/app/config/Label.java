/*
 * Holds a label's code and its optional title, note and summary texts, with one has method per
 * text that tests it through StringUtils.isNotEmpty so callers can skip empty ones.
 */
package app.config;

import app.util.StringUtils;

public class Label
{
    private String code;
    private String note;
    private String summary;
    private String title;

    public String getTitle ()
    {
        return title;
    }

    /**
     * Converts the stored code on every call through LanguageCode.fromExtension; the result is not
     * kept.
     */
    public LanguageCode resolveCode ()
    {
        return LanguageCode.fromExtension(this.code);
    }

    public String getCode ()
    {
        return code;
    }

    public String getNote ()
    {
        return note;
    }

    public String getSummary ()
    {
        return summary;
    }

    public boolean hasTitle ()
    {
        return StringUtils.isNotEmpty(this.title);
    }

    public boolean hasNote ()
    {
        return StringUtils.isNotEmpty(this.note);
    }

    public boolean hasSummary ()
    {
        return StringUtils.isNotEmpty(this.summary);
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setNote (String note)
    {
        this.note = note;
    }

    public void setSummary (String summary)
    {
        this.summary = summary;
    }
}
