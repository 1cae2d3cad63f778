/*
 * Holds the text and buttons that a MessageFragment shows, along with the listener it calls when
 * one is pressed.
 */
package app.fragments;

import java.util.EnumSet;

import app.config.DialogResult;
import app.util.StringUtils;

/**
 * What a MessageFragment shows: a title, a body, its buttons and who hears the pick. Shown
 * messages are logged.
 */
public class Message {
    private final String title;
    private final String body;
    /**
     * Without setButtons, a message offers just an OK button.
     */
    private EnumSet<DialogResult> buttons = EnumSet.of(DialogResult.OK);
    private MessageListener listener;

    public Message(String title, String body) {
        this.title = title;
        // A null body becomes empty so the body view never gets null; the title is kept as given
        // and checked by hasTitle.
        this.body = (body != null) ? body : "";
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public boolean hasTitle() {
        return StringUtils.hasText(title);
    }

    public boolean shouldLog() {
        return true;
    }

    public EnumSet<DialogResult> getButtons() {
        return buttons;
    }

    public void setButtons(EnumSet<DialogResult> buttons) {
        this.buttons = buttons;
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
