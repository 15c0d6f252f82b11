package com.hd.poolmr.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the HS256 JSON Web Token that signs the mower cloud's external login.
 */
public class JWTUtils {
    /**
     * Key shared with the mower cloud for the external login signature.
     */
    private static final String SIGNING_KEY = "poolmr-external-login";
    /**
     * The token is valid for five minutes after it is made.
     */
    private static final long VALID_SECONDS = 300;

    public static String createJWTToken(String userId) {
        long now = System.currentTimeMillis() / 1000;
        String header = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encode(("{\"user_id\":\"" + userId + "\",\"iat\":" + now + ",\"exp\":" + (now + VALID_SECONDS) + "}")
                .getBytes(StandardCharsets.UTF_8));
        String content = header + "." + payload;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return content + "." + encode(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
