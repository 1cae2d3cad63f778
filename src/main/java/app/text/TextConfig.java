/*
 * Holds the text language and the font scale as plain mutable values. getLocale builds a new
 * TextLocale from the current language on each call, so a later language change shows in new
 * locales.
 */
package app.text;

/**
 * The interface language and the font scale in percent (100 = unchanged).
 */
public class TextConfig {
    private String language = "en";
    private int fontScale = 100;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getFontScale() {
        return fontScale;
    }

    public void setFontScale(int fontScale) {
        this.fontScale = fontScale;
    }

    public TextLocale getLocale() {
        return new TextLocale(language);
    }
}
