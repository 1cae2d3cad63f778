package app.document;

/**
 * A document of the app: its file and its title.
 */
public class DocumentEntry {
    /**
     * Both fields are fixed once the entry is built. To change a title, replace the entry in its
     * list.
     */
    private final String filename;
    private final String title;

    public DocumentEntry(String filename, String title) {
        this.filename = filename;
        this.title = title;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }
}
