package app.flow;

/**
 * Controls the flow of items to a {@link Subscriber}.
 */
public interface Subscription {

    /**
     * @param n
     *     The number of further items requested.
     */
    void request(final long n);

    /**
     * Stops the flow of items.
     */
    void cancel();
}
