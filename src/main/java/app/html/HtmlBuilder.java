package app.html;

import app.config.ParamList;
import app.fonts.FontEntry;
import app.fonts.FontRegistry;
import app.util.StringUtils;

/**
 * Builds an HTML page line by line.
 */
public class HtmlBuilder {
    protected final OutputType outputType;
    protected final String nonBreakingSpace = "&nbsp;";
    protected final ParamList fontOptions = new ParamList();
    private final ParamList styleOptions = new ParamList();
    private final StringBuilder html = new StringBuilder();

    public HtmlBuilder(OutputType outputType) {
        this.outputType = outputType;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public void appendLine(String line) {
        // Every piece ends with a newline, so each call makes one line of the page.
        html.append(line).append('\n');
    }

    /**
     * Empties the page, so the builder can start another.
     */
    public void clear() {
        // Only the text is cleared; the output type and the option lists stay.
        html.setLength(0);
    }

    public void startDocument() {
        appendLine("<!DOCTYPE html>");
    }

    public void startHtml() {
        appendLine("<html>");
    }

    public void startHead() {
        appendLine("<head>");
    }

    public void endHead() {
        appendLine("</head>");
    }

    public void startBody(String cssClass) {
        appendLine("<body class=\"" + cssClass + "\">");
    }

    public void endBody() {
        appendLine("</body>");
    }

    public void endHtml() {
        appendLine("</html>");
    }

    /**
     * Returned, not appended; the caller puts it into its own line.
     */
    public String closeDiv() {
        return "</div>";
    }

    public String getHtml() {
        return html.toString();
    }

    /**
     * Images are kept in the images folder.
     */
    protected String getImagePath(String fileName) {
        // Relative to the page, e.g. "images/logo.png".
        return "images/" + fileName;
    }

    protected String getFontFolder() {
        return "fonts/";
    }

    protected ParamList getStyleOptions() {
        return styleOptions;
    }

    /**
     * A font face for each font file in the folder, under its family name with its weight and
     * style. No option changes a font face.
     */
    protected void appendFontFaces(FontRegistry fonts, String fontFolder, ParamList options) {
        for (FontEntry font : fonts) {
            // The folder is joined as given, so it must end with a slash, e.g. "fonts/" + "a.ttf".
            // Weight and style are left out when they have no text.
            appendLine("@font-face { font-family: '" + font.getName() + "'; src: url('" + fontFolder + font.getFilename() + "');"
                    + (StringUtils.hasText(font.getWeight()) ? " font-weight: " + font.getWeight() + ";" : "")
                    + (StringUtils.hasText(font.getStyle()) ? " font-style: " + font.getStyle() + ";" : "") + " }");
        }
    }
}
