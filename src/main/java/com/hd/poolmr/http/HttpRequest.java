/*
 * Declares the app's HTTP operations. Callers describe a request with HttpConfig, and results come
 * back through the HttpRequestLinstenter passed to each call. initOkGo prepares the client; the
 * cancel methods stop one context's requests or all of them.
 */
package com.hd.poolmr.http;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.model.HttpParams;

/**
 * The app's HTTP calls, as OkGoHttpRequest carries them out.
 */
public interface HttpRequest {

    void onPost(Context context, HttpConfig httpConfig, HttpRequestLinstenter requestLinstenter);

    /**
     * Sends the config's JSON body. HttpConfig's setMapParameter fills that body as well as the
     * form parameters.
     */
    void onPostJson(Context context, HttpConfig httpConfig, HttpRequestLinstenter requestLinstenter);

    /**
     * Takes raw parameters where the other overload takes a whole config.
     */
    void onGetJSONWithAWSHead(Context context, HttpParams httpParams, String token, HttpRequestLinstenter requestLinstenter);

    void onGetJSONWithAWSHead(Context context, HttpConfig httpConfig, String token, HttpRequestLinstenter requestLinstenter);

    void onPostAWSBody(Context context, String token, HttpConfig httpConfig, HttpRequestLinstenter requestLinstenter);

    /**
     * Takes an auth code, where the other calls take a token.
     */
    void onPostBody(Context context, HttpConfig httpConfig, String authCode, HttpRequestLinstenter requestLinstenter);

    void onGet(Context context, HttpConfig httpConfig, String token, HttpRequestLinstenter requestLinstenter);

    /**
     * Progress is reported through the listener's downloadProgress as a percentage.
     */
    void onDownloadFile(Context context, HttpConfig config, HttpRequestLinstenter requestLinstenter);

    void initOkGo(Application application);

    void cancelRequest(Context context);

    void cancelAllRequest();

    /**
     * Turns a raw reply into an instance of dataModel for the listener's onSuccessful.
     */
    void onSuccessfulResult(Context context, String result, Class<?> dataModel, HttpRequestLinstenter requestLinstenter);

    /**
     * Reports a status code through the listener's onFailure.
     */
    void onFailureResult(Context context, int code, HttpRequestLinstenter requestLinstenter);
}
