package app.project;

import app.colors.Colors;
import app.config.AccessConfig;
import app.config.ExpiryRule;
import app.config.ParamList;
import app.config.SettingsMap;
import app.config.TextDirection;
import app.fonts.FontRegistry;
import app.menu.MenuEntry;
import app.styles.StyleAttributes;
import app.styles.StyleSheet;
import app.text.TextConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's definition. The larger program fills it from its definition file; here it starts
 * with plain defaults.
 */
public class Project
{
    private final AccessConfig accessConfig = new AccessConfig();
    private final SettingsMap settings = new SettingsMap();
    private final ExpiryRule expiryRule = new ExpiryRule();
    private final StyleSheet styleSheet = new StyleSheet();
    private TextDirection direction = TextDirection.LEFT_TO_RIGHT;
    private boolean ratingEnabled = false;
    private boolean trialNoticeShown = false;
    private final List<MenuEntry> menuItems = new ArrayList<>();
    private final TextConfig textConfig = new TextConfig();
    private final Colors colors = new Colors();
    private final ParamList fontSettings = new ParamList();

    public AccessConfig getAccessConfig()
    {
        return accessConfig;
    }

    public SettingsMap getSettings()
    {
        return settings;
    }

    public ExpiryRule getExpiryRule()
    {
        return expiryRule;
    }

    public StyleSheet getStyleSheet()
    {
        return styleSheet;
    }

    public StyleAttributes getStyle(String name)
    {
        return styleSheet.findStyle(name);
    }

    public String getStyle(String name, String property)
    {
        return styleSheet.getValue(name, property);
    }

    /**
     * Null when there is no style.
     */
    public String getStyleValue(StyleAttributes style, String property)
    {
        return (style != null) ? style.getPropertyValue(property) : null;
    }

    public TextDirection getDirection()
    {
        return direction;
    }

    public void setDirection(TextDirection direction)
    {
        this.direction = direction;
    }

    public boolean isRatingEnabled()
    {
        return ratingEnabled;
    }

    public void setRatingEnabled(boolean ratingEnabled)
    {
        this.ratingEnabled = ratingEnabled;
    }

    public boolean isTrialNoticeShown()
    {
        return trialNoticeShown;
    }

    public void setTrialNoticeShown(boolean trialNoticeShown)
    {
        this.trialNoticeShown = trialNoticeShown;
    }

    public List<MenuEntry> getMenuItems()
    {
        return menuItems;
    }

    public TextConfig getTextConfig()
    {
        return textConfig;
    }

    private final FontRegistry fontRegistry = new FontRegistry();

    public FontRegistry getFontRegistry()
    {
        return fontRegistry;
    }

    /**
     * The named colours that style values may stand for.
     */
    public Colors getStyleSettings()
    {
        return colors;
    }

    public ParamList getFontSettings()
    {
        return fontSettings;
    }
}
