// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// screen and status bar sizes in pixels.
package cn.dlc.commonlibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    private static Context sContext;

    private ScreenUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Height of the status bar, from the platform's status_bar_height dimension. */
    public static int getStatusHeight() {
        Resources res = sContext != null ? sContext.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return Math.round(24 * res.getDisplayMetrics().density);
    }

    /** Full width of the display, system bars included. */
    public static int getRealWidth() {
        return getRealSize().x;
    }

    /** Full height of the display, system bars included. */
    public static int getRealHeight() {
        return getRealSize().y;
    }

    /** Width available to the app. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private static Point getRealSize() {
        Point size = new Point();
        if (sContext != null) {
            WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                display.getRealSize(size);
                return size;
            }
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        size.set(metrics.widthPixels, metrics.heightPixels);
        return size;
    }
}
