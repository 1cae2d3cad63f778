package app.config;

import java.util.ArrayList;

public class AccessCodeList extends ArrayList<AccessCodeInfo> {

    /**
     * The entry for that device id, or null.
     */
    public AccessCodeInfo find(String code) {
        for (AccessCodeInfo info : this) {
            // First match wins, so a duplicate code is never reached; case counts.
            if (info.getCode().equals(code)) {
                return info;
            }
        }
        return null;
    }
}
