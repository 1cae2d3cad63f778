package app.html;

/**
 * Where a built page goes: HTML is a page exported with its images beside it, APP a page shown
 * in the app.
 */
public enum OutputType {
    /**
     * Builders keep the type and give it out through getOutputType.
     */
    HTML,
    APP
}
