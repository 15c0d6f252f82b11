// Stand-in for Luban 1.1 (top.zibin.luban, not served by any registry): told about one compression.
// All three are called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
