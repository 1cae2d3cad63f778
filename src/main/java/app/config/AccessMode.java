package app.config;

/**
 * How the app decides who may use it.
 */
public enum AccessMode {
    /**
     * The default mode of a new AccessConfig.
     */
    ANY_DEVICE,
    RESTRICTED_DEVICES,
    CODE_REQUIRED,
    REGISTER,
    CALCULATOR
}
