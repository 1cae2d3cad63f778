package html;

import app.html.HtmlBuilder;
import app.html.OutputType;
import app.util.StringLocalizer;
import app.util.StringUtils;

/**
 * The writer of the access pages, which the app shows: HtmlBuilder under the names those pages
 * use, plus the pieces only they write.
 */
public class HtmlWriter extends HtmlBuilder {
    /**
     * Pages from this writer are always built for the app output type.
     */
    public HtmlWriter() {
        super(OutputType.APP);
    }

    /**
     * Starts a new page, dropping the last one.
     */
    protected void beginPage() {
        // clear() drops everything written so far, so call this first for each page, before
        // appendDocType.
        clear();
    }

    protected void appendDocType() {
        startDocument();
    }

    protected void beginHead() {
        // The html tag must open before head; the two calls write the tags in this order.
        startHtml();
        startHead();
    }

    protected void appendMetaTags() {
        appendLine("<meta charset=\"utf-8\" />");
        appendLine("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
    }

    protected void beginStyle() {
        appendLine("<style type=\"text/css\">");
    }

    protected void endStyle() {
        appendLine("</style>");
    }

    protected void beginBody(String cssClass) {
        startBody(cssClass);
    }

    /**
     * The text to show, or the fallback when it is empty.
     */
    protected String formatText(String text, String fallback) {
        return StringUtils.isEmpty(text) ? fallback : text;
    }

    protected String imageSource(String fileName) {
        return getImagePath(fileName);
    }

    protected String openDiv(String cssClass) {
        // The class is written into the attribute as given, with no escaping, so callers pass
        // plain class names.
        return "<div class=\"" + cssClass + "\">";
    }

    protected String divWithClass(String cssClass, String content) {
        // The content goes in as markup, not escaped; callers escape any text inside it.
        return openDiv(cssClass) + content + closeDiv();
    }

    /**
     * The app's text of that id in the current language.
     */
    protected String localize(String id) {
        return StringLocalizer.INSTANCE.localize(id);
    }
}
