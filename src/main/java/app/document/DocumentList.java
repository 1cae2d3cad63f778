package app.document;

import java.util.ArrayList;

/**
 * The app's documents in order.
 */
public class DocumentList extends ArrayList<DocumentEntry> {
    /**
     * The entry for the file, or null.
     */
    public DocumentEntry find(String filename) {
        for (DocumentEntry entry : this) {
            // Exact, case-sensitive file name. With repeated names, the first entry in list order
            // is returned.
            if (entry.getFilename().equals(filename)) {
                return entry;
            }
        }
        return null;
    }
}
