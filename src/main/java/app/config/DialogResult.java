package app.config;

/**
 * The buttons a message dialog can show, each reported back as its result.
 */
public enum DialogResult
{
    /**
     * The only result a dialog can report.
     */
    OK
}
