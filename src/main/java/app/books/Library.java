package app.books;

import app.contents.ContentsModel;
import app.project.AppSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The books of the app, the one being read, the contents screens, and the lockable chapters
 * that have been unlocked.
 */
public class Library {
    private final AppSettings appSettings;
    private final ContentsModel contents = new ContentsModel();
    private final List<Book> books = new ArrayList<>();
    /**
     * Keys are "bookId/chapterId", as "MAT/5"; unlock and isAvailable must build them the same
     * way.
     */
    private final Set<String> unlocked = new HashSet<>();
    /**
     * Null until the first book is added.
     */
    private Book currentBook;

    public Library(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public ContentsModel getContents() {
        return contents;
    }

    /**
     * The first book added becomes the current one.
     */
    public Book addBook(String id) {
        Book book = new Book(id);
        books.add(book);
        if (currentBook == null) {
            currentBook = book;
        }
        return book;
    }

    /**
     * Null when there is no such book.
     */
    public Book getBook(String id) {
        for (Book book : books) {
            if (book.getId().equals(id)) {
                return book;
            }
        }
        return null;
    }

    public Book getCurrentBook() {
        return currentBook;
    }

    /**
     * Any book is accepted, including null or one not in the list.
     */
    public void setCurrentBook(Book book) {
        currentBook = book;
    }

    public void unlock(Book book, Chapter chapter) {
        // Unlocking twice does nothing more; the set keeps one key.
        unlocked.add(book.getId() + "/" + chapter.getId());
    }

    /**
     * A lockable chapter is available once unlocked; any other is always available.
     */
    public boolean isAvailable(Book book, Chapter chapter) {
        // A null chapter is not lockable, so it is available without reading the book id.
        return !Chapter.isLockable(chapter) || unlocked.contains(book.getId() + "/" + chapter.getId());
    }

    /**
     * The reference as text: the book id and the chapter id, as "MAT 5".
     */
    public String getReferenceText(Book book, Reference reference) {
        // Uses the given book, not reference.getBookId(); the reference gives only the chapter.
        return book.getId() + " " + reference.getChapterId();
    }

    /**
     * The prefix of a chapter's own image files, as "MAT-5-".
     */
    public static String getImagePrefix(Book book, Chapter chapter) {
        return book.getId() + "-" + chapter.getId() + "-";
    }
}
