package com.hd.poolmr.http;

/**
 * Result of an OkGoHttpRequest call: the parsed model on success, a status code and message on
 * failure, and the percentage while a file downloads. Callers override what they need.
 */
public abstract class HttpRequestLinstenter {

    public abstract void onSuccessful(Object data);

    public void onFailure(int code, String msg) {
    }

    public void downloadProgress(int percent) {
    }
}
