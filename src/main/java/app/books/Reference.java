package app.books;

import app.util.StringUtils;

/**
 * A chapter of a book; without a book id, a chapter of the current book.
 */
public class Reference {
    /**
     * Null and blank both mean no book id.
     */
    private final String bookId;
    private final String chapterId;

    public Reference(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public boolean hasBookId() {
        return StringUtils.hasText(bookId);
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
