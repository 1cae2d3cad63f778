package app.books;

import java.util.ArrayList;
import java.util.List;

/**
 * A book of the library and its chapters.
 */
public class Book {
    private final String id;
    private final List<Chapter> chapters = new ArrayList<>();

    public Book(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Ids are not checked for duplicates; getChapter returns the first match.
     */
    public Chapter addChapter(String chapterId) {
        Chapter chapter = new Chapter(chapterId);
        chapters.add(chapter);
        return chapter;
    }

    /**
     * Null when the book has no such chapter.
     */
    public Chapter getChapter(String chapterId) {
        for (Chapter chapter : chapters) {
            // Matched in the order added; a null id argument finds nothing.
            if (chapter.getId().equals(chapterId)) {
                return chapter;
            }
        }
        return null;
    }
}
