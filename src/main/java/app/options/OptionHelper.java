/*
 * Writes a user's option into the running project's style sheet. It finds the option's style by
 * name, creates the style when it is missing, and sets the option's value on its property.
 */
package app.options;

import app.main.BaseActivity;
import app.main.BaseApplication;
import app.styles.StyleAttributes;
import app.styles.StyleSheet;

/**
 * Applies an option to the project of the activity's application.
 */
public class OptionHelper {
    private OptionHelper() {
    }

    public static void handle(BaseActivity activity, Option option) {
        BaseApplication app = (BaseApplication) activity.getApplication();
        StyleSheet styleSheet = app.getAppSettings().getProject().getStyleSheet();
        StyleAttributes style = styleSheet.findStyle(option.getStyle());
        if (style == null) {
            // addStyle searches once more before adding, so a style name is never added twice.
            style = styleSheet.addStyle(option.getStyle());
        }
        // The property map keeps one value per key, so a repeated option replaces the earlier
        // value but keeps its place in the rule.
        style.setProperty(option.getProperty(), option.getValue());
    }
}
