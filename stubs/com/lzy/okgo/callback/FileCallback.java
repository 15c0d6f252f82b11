// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// a callback that saves the answer as a file (destFileDir/destFileName; without a name, the last
// part of the URL) and reports the download's progress on the main thread. The body is the file.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes the answer's body to a file in 8 KB chunks. It posts a copy of the progress to the main
 * thread at most once every 200 ms, and once more at the end with fraction 1. The name comes from
 * the constructor or the URL's last path segment. This stub never reads a Content-Disposition
 * header, which OkGo checks first.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty answer");
        }
        String name = mDestFileName;
        if (TextUtils.isEmpty(name)) {
            name = response.request().url().pathSegments().isEmpty() ? null
                    : response.request().url().pathSegments().get(response.request().url().pathSegments().size() - 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        File dir = new File(mDestFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }

        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    report(progress, false);
                }
            }
            out.flush();
        } finally {
            out.close();
            response.close();
        }
        report(progress, true);
        return file;
    }

    private void report(Progress progress, boolean done) {
        final Progress snapshot = new Progress();
        snapshot.currentSize = progress.currentSize;
        snapshot.totalSize = progress.totalSize;
        if (done) {
            snapshot.fraction = 1f;
        } else if (progress.totalSize > 0) {
            snapshot.fraction = Math.min(1f, progress.currentSize / (float) progress.totalSize);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(snapshot);
            }
        });
    }
}
