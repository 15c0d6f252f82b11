// Stand-in for the IoT platform SDK (not served by any registry): leaves a screen (animType 4: slide out).
package com.calverex.stencil.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void back(Activity activity, int animType) {
        activity.finish();
        if (animType == 4) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
