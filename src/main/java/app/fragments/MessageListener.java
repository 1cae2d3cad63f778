package app.fragments;

import app.config.DialogResult;

/**
 * Hears which button of a message was pressed.
 */
public interface MessageListener {
    /**
     * The fragment is passed along so one listener can tell several messages apart.
     */
    void onResult(MessageFragment fragment, DialogResult result);
}
