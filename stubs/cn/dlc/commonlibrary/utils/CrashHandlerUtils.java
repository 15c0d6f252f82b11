// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// writes each uncaught exception to a file in the app's "crash" folder, then hands it on to the
// handler that was installed before.
package cn.dlc.commonlibrary.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandlerUtils INSTANCE = new CrashHandlerUtils();

    private File mCrashDir;
    private Thread.UncaughtExceptionHandler mPrevious;

    private CrashHandlerUtils() {
    }

    public static CrashHandlerUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        mCrashDir = new File(base, "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mPrevious = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            writeLog(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "could not write crash log", t);
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, ex);
        }
    }

    private void writeLog(Thread thread, Throwable ex) throws Exception {
        if (mCrashDir == null) {
            return;
        }
        if (!mCrashDir.exists() && !mCrashDir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File file = new File(mCrashDir, "crash-" + time + ".log");
        PrintWriter out = new PrintWriter(new FileWriter(file));
        try {
            out.println("time: " + time);
            out.println("thread: " + thread.getName());
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
            ex.printStackTrace(out);
        } finally {
            out.close();
        }
    }
}
