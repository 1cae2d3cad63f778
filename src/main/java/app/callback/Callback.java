package app.callback;

/**
 * Marker type for callbacks.
 */
public interface Callback {
}
