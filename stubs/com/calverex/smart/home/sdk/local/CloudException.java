// Stand-in for the IoT platform SDK (not served by any registry): an error answer of the local cloud,
// with the code and the readable message the callbacks hand to the app.
package com.calverex.smart.home.sdk.local;

public class CloudException extends Exception {
    private final String code;

    public CloudException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
