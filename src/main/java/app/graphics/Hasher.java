package app.graphics;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A keyed hash of a text: the HMAC-SHA256 of its UTF-8 bytes, keyed with the seed, in lower-case
 * hex (64 characters).
 */
public class Hasher {
    private final String seed;

    public Hasher(String seed) {
        this.seed = seed;
    }

    public String hash(String text) {
        try {
            // A new Mac on each call, so one Hasher can be used from several threads.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(seed.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // The mask gives 0 to 255, so byte -1 prints as "ff"; 32 bytes make 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // every Java platform provides HmacSHA256
            throw new AssertionError("HmacSHA256 not available", e);
        }
    }
}
