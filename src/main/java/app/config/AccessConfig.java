package app.config;

import access.InputFieldList;
import app.styles.StyleAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * The access rules of the project: its mode, texts, styles, input fields, allowed devices and
 * the settings of its access codes.
 */
public class AccessConfig {
    /**
     * Until set, the mode is ANY_DEVICE.
     */
    private AccessMode mode = AccessMode.ANY_DEVICE;
    /**
     * The collections are final and returned directly; callers fill them in place.
     */
    private final ParamList settings = new ParamList();
    private final TranslationMap texts = new TranslationMap();
    private final List<StyleAttributes> styles = new ArrayList<>();
    private final InputFieldList inputFields = new InputFieldList();
    private final AccessCodeList codes = new AccessCodeList();
    private boolean permissionRequired = false;
    private String unlockCode = "";
    /**
     * Six digits by default; setLength takes any value.
     */
    private int length = 6;
    /**
     * Empty until initialize gives the seed.
     */
    private String seed = "";
    /**
     * Set only by initialize; nothing here sets it back to false.
     */
    private boolean loaded = false;

    public AccessMode getMode() {
        return mode;
    }

    public void setMode(AccessMode mode) {
        this.mode = mode;
    }

    public ParamList getSettings() {
        return settings;
    }

    public TranslationMap getTexts() {
        return texts;
    }

    public List<StyleAttributes> getStyles() {
        return styles;
    }

    public InputFieldList getInputFields() {
        return inputFields;
    }

    public AccessCodeList getCodes() {
        return codes;
    }

    public boolean isPermissionRequired() {
        return permissionRequired;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    /**
     * The number of digits of an access code.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getSeed() {
        return seed;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Sets the seed of the access codes and marks the configuration loaded.
     */
    public void initialize(String seed) {
        this.seed = seed;
        this.loaded = true;
    }
}
