package app.main;

/**
 * The registration of this app's user: the user id that the access rules found for this device.
 */
public class Registration {
    /**
     * Empty until setUserId is called; it holds whatever was last set.
     */
    private String userId = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
