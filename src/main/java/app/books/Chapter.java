package app.books;

/**
 * A chapter of a book. A lockable chapter can be read only once unlocked; a chapter may have its
 * own image folder and may have no reference text.
 */
public class Chapter {
    private final String id;
    private boolean imageFolder;
    /**
     * Read through isLockable, which treats a missing chapter as not lockable.
     */
    private boolean lockable;
    /**
     * Read through hasNoReference, which treats a missing chapter as having no reference.
     */
    private boolean noReference;

    public Chapter(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean hasImageFolder() {
        return imageFolder;
    }

    public void setImageFolder(boolean imageFolder) {
        this.imageFolder = imageFolder;
    }

    /**
     * Plain flags, false until set.
     */
    public void setLockable(boolean lockable) {
        this.lockable = lockable;
    }

    public void setNoReference(boolean noReference) {
        this.noReference = noReference;
    }

    /**
     * False for no chapter.
     */
    public static boolean isLockable(Chapter chapter) {
        return (chapter != null) && chapter.lockable;
    }

    /**
     * True for no chapter.
     */
    public static boolean hasNoReference(Chapter chapter) {
        return (chapter == null) || chapter.noReference;
    }
}
