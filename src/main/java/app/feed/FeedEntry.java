package app.feed;

/**
 * A feed of the app: its id, title and address.
 */
public class FeedEntry {
    private final String id;
    private final String title;
    /**
     * FeedFragment loads this address into a WebView exactly as given.
     */
    private final String url;

    public FeedEntry(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
