package app.config;

/**
 * A device id that may use the app, and the user it belongs to.
 */
public class AccessCodeInfo {
    /**
     * Matched exactly, case included, by AccessCodeList.find.
     */
    private final String code;
    private final String userId;

    public AccessCodeInfo(String code, String userId) {
        this.code = code;
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }
}
