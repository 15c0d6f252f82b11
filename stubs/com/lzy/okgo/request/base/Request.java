// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// a request being put together; execute() sends it through OkGo's OkHttpClient. Answers
// reach the callback on the main thread: onSuccess for status 2xx-4xx except 404 (after the
// callback's convertResponse), onError for 404, 5xx, conversion failures and network failures
// (retried OkGo.getRetryCount() times first). A request cancelled through its tag reports nothing.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * Builds the OkHttp call in execute and counts attempts through enqueue. Unlike OkGo, which calls
 * the callback's onStart before sending and onFinish after the result, this stub only ever calls
 * onSuccess or onError.
 */
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
        this.cacheMode = OkGo.getInstance().getCacheMode();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Marks the request so that OkGo.cancelTag(tag) can cancel it. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public R params(HttpParams params) {
        if (params != null) {
            this.params.getUrlParams().putAll(params.getUrlParams());
        }
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        params.put(key, value);
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** The OkHttp request: method, URL, body. Headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest() throws IllegalArgumentException;

    public void execute(final Callback<T> callback) {
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = generateRequest();
            for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            request = builder.tag(tag).build();
        } catch (RuntimeException e) {
            deliverError(callback, Response.<T>error(e, null));
            return;
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, 0);
    }

    private void enqueue(Call call, final Callback<T> callback, final int attempt) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // This stub retries any IOException that is not a cancel, while OkGo retries only
                // after a SocketTimeoutException. With the default count of 3, an unreachable host
                // gives four calls before onError.
                if (attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(call.clone(), callback, attempt + 1);
                    return;
                }
                deliverError(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                if (call.isCanceled()) {
                    rawResponse.close();
                    return;
                }
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    deliverError(callback, Response.<T>error(
                            new IOException("HTTP " + code + " for " + rawResponse.request().url()), rawResponse));
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(rawResponse);
                } catch (Throwable t) {
                    rawResponse.close();
                    deliverError(callback, Response.<T>error(t, rawResponse));
                    return;
                }
                final Response<T> response = Response.success(body, rawResponse);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    private void deliverError(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }
}
