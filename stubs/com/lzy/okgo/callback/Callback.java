// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// what a request reports to. convertResponse runs on the network thread; the others on the main
// thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /** Turns the raw answer (status 2xx-4xx except 404) into the body; throwing makes it an error. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    /** Network failure, status 404 or 5xx, or a failed conversion. */
    void onError(Response<T> response);

    void downloadProgress(Progress progress);
}
