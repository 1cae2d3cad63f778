package app.ui;

/**
 * Told when the user confirms a message.
 */
public interface ConfirmCallback {
    /**
     * Takes no arguments; the call itself means the user confirmed.
     */
    void onConfirm();
}
