// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// screen-size adaptation set-up. The app only calls init; no design width is ever given, so this
// keeps the application context and leaves the density the system reports unchanged.
package cn.dlc.commonlibrary.utils;

import android.content.Context;

public class AdaptScreenUtils {

    private static Context sContext;

    private AdaptScreenUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
