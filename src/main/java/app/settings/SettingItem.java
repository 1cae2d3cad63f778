package app.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * One user setting: the key its value is stored under in the project's settings, its title,
 * whether it is picked from a list or is a time (HH:mm), and the list's choices.
 */
public class SettingItem {
    public enum Type { LIST, TIME }

    private final String key;
    private final String title;
    private final Type type;
    /**
     * Starts empty; choices are added through the list getChoices returns.
     */
    private final List<String> choices = new ArrayList<>();

    /**
     * Key, title and type are fixed once the item is made.
     */
    public SettingItem(String key, String title, Type type) {
        this.key = key;
        this.title = title;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public List<String> getChoices() {
        return choices;
    }
}
