/*
 * Sends HTTP requests through the OkGo library and turns each outcome into a call on an
 * HttpRequestLinstenter. Each request method checks its HttpConfig, then builds a GET or POST with
 * the body and headers it needs. On success the body goes to onSuccessfulResult, which parses it
 * with Gson into the config's data model class. On error a status or app-defined code goes to
 * onFailureResult, which picks a string resource message for it. initOkGo sets up the shared
 * client with logging, 60-second timeouts, database-backed cookies and retries, and getInstance
 * hands out the one shared instance.
 */
package com.hd.poolmr.http;

import android.app.Application;
import android.content.Context;

import cn.dlc.commonlibrary.utils.FileUtils;

import com.google.gson.Gson;
import com.hd.poolmr.R;
import com.hd.poolmr.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Besides the standard status codes, four codes get meanings here. 399 marks a null config. 411 is
 * also used for a token-expired body that arrives as a success. 600 marks an error callback with
 * no response, and 601 a body that Gson cannot parse. Only 600 is turned into the network failure
 * message by onFailureResult.
 */
public class OkGoHttpRequest implements HttpRequest {

    /**
     * 请求参数错误
     */
    public static final int HTTP_399 = 399;
    /**
     * 客户端发生语法错误，不能被服务器所理解
     */
    public static final int HTTP_400 = 400;
    /**
     * 客户端尝试访问一个需要提供认证的网页
     */
    public static final int HTTP_401 = 401;
    /**
     * 预留状态码
     */
    public static final int HTTP_402 = 402;
    /**
     * 服务器接收到客户端请求，但是拒绝执行此请求
     */
    public static final int HTTP_403 = 403;
    /**
     * 找不到网页
     */
    public static final int HTTP_404 = 404;
    /**
     * 请求方法不被允许
     */
    public static final int HTTP_405 = 405;
    /**
     * 用于请求内容并不被接受
     */
    public static final int HTTP_406 = 406;
    /**
     * 客户端必须使用代理授权
     */
    public static final int HTTP_407 = 407;
    /**
     * 请求超时
     */
    public static final int HTTP_408 = 408;
    /**
     * 当请求中的资源与当前状态产生冲突时
     */
    public static final int HTTP_409 = 409;
    /**
     * 被请求内容不存在，且没有任何转向地址
     */
    public static final int HTTP_410 = 410;
    /**
     * 用于token失效
     */
    public static final int HTTP_411 = 411;

    /**
     * 服务器内部错误
     */
    public static final int HTTP_500 = 500;
    /**
     * 服务器不支持请求功能
     */
    public static final int HTTP_501 = 501;
    /**
     * 充当代理或网关的服务器从远端服务器接收到了一个无效的响应
     */
    public static final int HTTP_502 = 502;
    /**
     * 服务器目前无法使用
     */
    public static final int HTTP_503 = 503;
    /**
     * 充当代理或网关的服务器未及时的接收到请求
     */
    public static final int HTTP_504 = 504;
    /**
     * 不支持的HTTP版本
     */
    public static final int HTTP_505 = 505;

    /**
     * 网络异常
     */
    public static final int NET_FAIL = 600;
    /**
     * 数据解析异常
     */
    public static final int JSON_PARSE_FAIL = 601;

    /**
     * Written by onDownloadFile on the one shared instance, so each download call overwrites the
     * URL and path of the one before.
     */
    String downloadUrl, downloadPath;
    /**
     * Every method takes its own listener parameter of the same name, which shadows this field, so
     * the callbacks always report to the listener passed in that call.
     */
    HttpRequestLinstenter requestLinstenter;
    long taskId;

    /**
     * Created on the first getInstance call and then kept for the rest of the process, so all
     * callers share the download fields above.
     */
    private static OkGoHttpRequest okGoHttpRequest;

    /**
     * Creates the instance lazily; the first null check skips the lock once an instance exists.
     */
    public static OkGoHttpRequest getInstance() {
        if (okGoHttpRequest == null) {
            synchronized (OkGoHttpRequest.class) {
                // Checked again under the lock so that two threads that both saw null do not each
                // build an instance.
                if (okGoHttpRequest == null) {
                    okGoHttpRequest = new OkGoHttpRequest();
                }
            }
        }
        return okGoHttpRequest;
    }


    @Override
    public void onPost(Context context, HttpConfig httpConfig, HttpRequestLinstenter requestLinstenter) {
        // A null config sends no request and reports 399, which onFailureResult turns into the
        // missing-parameter message.
        if (httpConfig == null) {
            onFailureResult(context, HTTP_399, requestLinstenter);
            return;
        }
        // Form POST: the config's HttpParams are sent as form fields, and the request is tagged
        // with the context so cancelRequest(context) can stop it.
        OkGo.<String>post(httpConfig.getHttpUrl())
                .tag(context)
                .params(httpConfig.getHttpParams())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The raw body string is parsed later against the config's data model
                        // class; the listener gets the parsed object, not the text.
                        onSuccessfulResult(context, response.body(), httpConfig.getDataModel(), requestLinstenter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A null response is treated as a network failure. Otherwise the status
                        // code is passed on as is, and codes that onFailureResult does not list
                        // get the network failure message.
                        if (response == null) {
                            onFailureResult(context, NET_FAIL, requestLinstenter);
                            return;
                        } else {
                            onFailureResult(context, response.code(), requestLinstenter);
                        }
                    }


                });
    }

    @Override
    public void onPostJson(Context context, HttpConfig httpConfig, HttpRequestLinstenter requestLinstenter) {
        if (httpConfig == null) {
            onFailureResult(context, HTTP_399, requestLinstenter);
            return;
        }
        // Same flow as onPost, except that upJson sends the config's JSON string as the request
        // body instead of form fields.
        OkGo.<String>post(httpConfig.getHttpUrl())
                .tag(context)
                .upJson(httpConfig.getJson())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        onSuccessfulResult(context, response.body(), httpConfig.getDataModel(), requestLinstenter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response == null) {
                            onFailureResult(context, NET_FAIL, requestLinstenter);
                            return;
                        } else {
                            onFailureResult(context, response.code(), requestLinstenter);
                        }
                    }


                });
    }

    @Override
    public void onGetJSONWithAWSHead(Context context, HttpParams httpParams, String token, HttpRequestLinstenter requestLinstenter) {

    }

    /**
     * Authorized GET: the token is sent as a Bearer Authorization header. The request is tagged
     * with this instance rather than the context, so only cancelAllRequest can cancel it.
     */
    @Override
    public void onGetJSONWithAWSHead(Context context, HttpConfig httpConfig, String token, HttpRequestLinstenter requestLinstenter) {
        if (httpConfig == null) {
            onFailureResult(context, HTTP_399, requestLinstenter);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), httpConfig.getJson());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + token);

        // Only the URL and the header go out; no params or body are attached to this GET.
        OkGo.<String>get(httpConfig.getHttpUrl())
                .tag(this)
                .headers(headers)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is checked before parsing because this token-expired reply can
                        // come with a success status.
                        String s = response.body().toString();
                        //解决token过期 但返回200-请求成功的bug
                        if (s.equals("{\"msg\":\"Token has expired\"}\n")) {
                            // 411 falls in the client-error group of onFailureResult, so the
                            // listener gets the code 411 and the client-error message.
                            onFailureResult(context, HTTP_411, requestLinstenter);
                        } else {
                            onSuccessfulResult(context, response.body(), httpConfig.getDataModel(), requestLinstenter);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response == null) {
                            onFailureResult(context, NET_FAIL, requestLinstenter);
                            return;
                        } else {
                            onFailureResult(context, response.code(), requestLinstenter);
                        }
                    }
                });
    }

    @Override
    public void onPostAWSBody(Context context, String token, HttpConfig httpConfig, HttpRequestLinstenter requestLinstenter) {
        if (httpConfig == null) {
            onFailureResult(context, HTTP_399, requestLinstenter);
            return;
        }
        // The config's JSON is sent as the raw body with an application/json media type. The token
        // goes in a Bearer Authorization header, and the request is tagged with this instance.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), httpConfig.getJson());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + token);
        OkGo.<String>post(httpConfig.getHttpUrl())
                .tag(this)
                .upRequestBody(requestBody)
                .headers(headers)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onSuccessfulResult(context, response.body(), httpConfig.getDataModel(), requestLinstenter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response == null) {
                            onFailureResult(context, NET_FAIL, requestLinstenter);
                            return;
                        } else {
                            onFailureResult(context, response.code(), requestLinstenter);
                        }
                    }
                });

    }

    @Override
    public void onPostBody(Context context, HttpConfig httpConfig, String authCode, HttpRequestLinstenter requestLinstenter) {
        if (httpConfig == null) {
            onFailureResult(context, HTTP_399, requestLinstenter);
            return;
        }
        // Same JSON body as onPostAWSBody, but the request is authorized by putting authCode in an
        // X-Api-Signature header instead of a Bearer token.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), httpConfig.getJson());
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Api-Signature", authCode);
        OkGo.<String>post(httpConfig.getHttpUrl())
                .tag(this)
                .upRequestBody(requestBody)
                .headers(headers)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onSuccessfulResult(context, response.body(), httpConfig.getDataModel(), requestLinstenter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response == null) {
                            onFailureResult(context, NET_FAIL, requestLinstenter);
                            return;
                        } else {
                            onFailureResult(context, response.code(), requestLinstenter);
                        }
                    }
                });

    }


    @Override
    public void onGet(Context context, HttpConfig httpConfig, String token, HttpRequestLinstenter requestLinstenter) {
        if (httpConfig == null) {
            onFailureResult(context, HTTP_399, requestLinstenter);
            return;
        }
        // Unlike onGetJSONWithAWSHead, this GET also sends the config's HttpParams, which OkGo
        // appends to the URL query for a GET. It is tagged with the context.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + token);
        OkGo.<String>get(httpConfig.getHttpUrl())
                .tag(context)
                .headers(headers)
                .params(httpConfig.getHttpParams())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onSuccessfulResult(context, response.body(), httpConfig.getDataModel(), requestLinstenter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response == null) {
                            onFailureResult(context, NET_FAIL, requestLinstenter);
                            return;
                        } else {
                            onFailureResult(context, response.code(), requestLinstenter);
                        }
                    }
                });

    }


    @Override
    public void onDownloadFile(Context context, HttpConfig config, HttpRequestLinstenter requestLinstenter) {

        // The target directory comes from FileUtils.getCacheFilePath() and the file name from the
        // config, so a second download with the same name writes over the same path.
        downloadUrl = config.getHttpUrl();
        downloadPath = FileUtils.getCacheFilePath();

        OkGo.<File>get(config.getHttpUrl())
                .tag(context)
                .execute(new FileCallback(downloadPath, config.getFileName()) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (requestLinstenter != null) {
                            // Success passes the absolute File instead of a parsed model; this is
                            // the one path that skips onSuccessfulResult.
                            requestLinstenter.onSuccessful(response.body().getAbsoluteFile());
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (requestLinstenter != null) {
                            // fraction runs from 0 to 1 and the int cast truncates, so a fraction
                            // of 0.657 is reported as 65.
                            requestLinstenter.downloadProgress((int) (progress.fraction * 100));
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (requestLinstenter != null) {
                            if (response != null) {
                                // Any download error with a response is reported as 500 with a
                                // fixed message, whatever the actual status, and without going
                                // through onFailureResult.
                                requestLinstenter.onFailure(HTTP_500, "网络异常，请稍后再试");
                            }
                            // Logs the real status code and message that the listener call above
                            // does not pass on.
                            LogUtil.e("onSuccessful", response.code() + "--" + response.message());
                        }
                    }
                });
    }


    @Override
    public void initOkGo(Application application) {
        // Builds the OkHttp client used for all later requests; the request methods rely on this
        // having run first with the application.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level logs full request and response bodies, including Authorization and
        // X-Api-Signature headers, under the tag OkGo.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // Read, write and connect timeouts are each 60000 ms, that is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Cookies are kept in a database store tied to the application, so they outlive a single
        // request.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));
        // Caching is off globally as well as per request, and OkGo retries a failed request up to
        // 3 times before onError is called.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);
    }


    @Override
    public void cancelRequest(Context context) {
        // Cancels only requests tagged with this context, which are onPost, onPostJson, onGet and
        // onDownloadFile; requests tagged with this instance keep running.
        OkGo.getInstance().cancelTag(context);
    }

    @Override
    public void cancelAllRequest() {
        // Cancels every pending request, including those tagged with this instance that
        // cancelRequest cannot reach.
        OkGo.getInstance().cancelAll();
    }

    @Override
    public void onSuccessfulResult(Context context, String result, Class<?> dataModel, HttpRequestLinstenter requestLinstenter) {
        Object httpResult;
        try {
            // Gson returns null for a null or empty body, so the listener can receive null as a
            // successful result. Only parsing is inside the catch.
            httpResult = new Gson().fromJson(result, dataModel);
        } catch (Exception e) {
            // A body that does not fit dataModel, such as malformed JSON, is reported as 601 with
            // the parse-failure message.
            onFailureResult(context, JSON_PARSE_FAIL, requestLinstenter);
            return;
        }
        // With no listener the parsed result is simply dropped; the request still ran.
        if (requestLinstenter != null) {
            requestLinstenter.onSuccessful(httpResult);
        }
    }

    @Override
    public void onFailureResult(Context context, int code, HttpRequestLinstenter requestLinstenter) {
        // Codes not listed below, such as -1, 302, 412 or 506, fall to default and are reported
        // with the network failure message. Every case reads a string resource, so context must
        // be non-null whenever a listener is given.
        switch (code) {
            case NET_FAIL:
                if (requestLinstenter != null) {
                    requestLinstenter.onFailure(code, context.getResources().getString(R.string.net_fial));
                }
                break;
            case JSON_PARSE_FAIL:
                if (requestLinstenter != null) {
                    requestLinstenter.onFailure(code, context.getResources().getString(R.string.json_parse_fial));
                }
                break;
            case HTTP_399:
                if (requestLinstenter != null) {
                    requestLinstenter.onFailure(code, context.getResources().getString(R.string.no_parameter_fial));
                }
                break;
            // All of 400 through 411 get the same client-error message; for example a 404 response
            // reaches the listener as code 404 with http_client_fial.
            case HTTP_400:
            case HTTP_401:
            case HTTP_402:
            case HTTP_403:
            case HTTP_404:
            case HTTP_405:
            case HTTP_406:
            case HTTP_407:
            case HTTP_408:
            case HTTP_409:
            case HTTP_410:
            case HTTP_411:
                //HTTP协议状态码
                if (requestLinstenter != null) {
                    requestLinstenter.onFailure(code, context.getResources().getString(R.string.http_client_fial));
                }
                break;
            // 500 through 505 share the server-error message; for example a 503 reaches the
            // listener as 503 with http_service_fial.
            case HTTP_500:
            case HTTP_501:
            case HTTP_502:
            case HTTP_503:
            case HTTP_504:
            case HTTP_505:
                //HTTP协议状态码
                if (requestLinstenter != null) {
                    requestLinstenter.onFailure(code, context.getResources().getString(R.string.http_service_fial));
                }
                break;
            default:
                if (requestLinstenter != null) {
                    requestLinstenter.onFailure(code, context.getResources().getString(R.string.net_fial));
                }
                break;
        }
    }
}
