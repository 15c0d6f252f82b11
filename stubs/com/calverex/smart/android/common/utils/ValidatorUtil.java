// Stand-in for the IoT platform SDK (not served by any registry): input checks.
package com.calverex.smart.android.common.utils;

public final class ValidatorUtil {
    private ValidatorUtil() {
    }

    public static boolean isEmail(String s) {
        return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
