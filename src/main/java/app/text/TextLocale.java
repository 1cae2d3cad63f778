package app.text;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The locale of a language code, and whether it is written right to left.
 */
public class TextLocale {
    private final Locale locale;

    public TextLocale(String language) {
        // Takes language tags such as "ar" or "pt-BR".
        locale = Locale.forLanguageTag(language);
    }

    public boolean isRtl() {
        // True for right-to-left scripts such as Arabic or Hebrew.
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
