// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// the app's own folders. initAppFileFolder creates them; getCacheFilePath is the download folder.
package cn.dlc.commonlibrary.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private static File sCacheDir;

    private FileUtils() {
    }

    /** Creates "download" under the app's external files folder (its internal one if none). */
    public static void initAppFileFolder(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCacheDir = dir;
    }

    /** Path of the download folder; initAppFileFolder must have run. */
    public static String getCacheFilePath() {
        if (sCacheDir == null) {
            throw new IllegalStateException("FileUtils.initAppFileFolder(Context) has not been called");
        }
        if (!sCacheDir.exists()) {
            sCacheDir.mkdirs();
        }
        return sCacheDir.getAbsolutePath();
    }
}
