package app.books;

/**
 * A book and one of its chapters; either may be null.
 */
public class BookLocation {
    /**
     * Both fields are final, so a location never changes once made.
     */
    private final Book book;
    private final Chapter chapter;

    public BookLocation(Book book, Chapter chapter) {
        this.book = book;
        this.chapter = chapter;
    }

    public Book getBook() {
        return book;
    }

    public Chapter getChapter() {
        return chapter;
    }
}
