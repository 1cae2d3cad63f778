package app.flow;

/**
 * Receives a subscription, items, and completion or error signals.
 */
public interface Subscriber {

    /**
     * Invoked with the {@link Subscription} that controls the flow of items.
     *
     * @param subscription
     *     {@link Subscription} to allow controlling the progression of onNext calls.
     */
    void onSubscribe(final Subscription subscription);

    /**
     * Receives the next item.
     */
    void onNext(final Object item);

    /**
     * Failed terminal state.
     *
     * @param cause
     *     The throwable signaled by the failure
     */
    void onError(final Throwable cause);

    /**
     * Successful terminal state.
     */
    void onComplete();
}
