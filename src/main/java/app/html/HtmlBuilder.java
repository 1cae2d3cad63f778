package app.html;

/**
 * Builds an HTML page line by line.
 */
public class HtmlBuilder {
    protected final OutputType outputType;
    protected final String nonBreakingSpace = "&nbsp;";
    private final StringBuilder html = new StringBuilder();

    public HtmlBuilder(OutputType outputType) {
        this.outputType = outputType;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public void appendLine(String line) {
        html.append(line).append('\n');
    }

    /**
     * Empties the page, so the builder can start another.
     */
    public void clear() {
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
        return "images/" + fileName;
    }
}
