// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// logs each request and answer through java.util.logging (logger named by the tag, at the
// "colour" level): NONE nothing, BASIC the request and status lines, HEADERS also the headers,
// BODY also text bodies (up to 64 KB; an answer's body is peeked, not consumed).
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Builds one log message for the request and one for the answer, and writes each through the
 * logger at the colour level. For a text answer this stub logs at most the first 64 KB, through
 * peekBody, so a longer body is cut short. OkGo instead reads the whole body and rebuilds the
 * response around it.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final long MAX_BODY = 64 * 1024;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger mLogger;
    private volatile Level mPrintLevel = Level.NONE;
    private java.util.logging.Level mColorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        mLogger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        mPrintLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        mColorLevel = level == null ? java.util.logging.Level.INFO : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = mPrintLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder();
        out.append("--> ").append(request.method()).append(' ').append(request.url());
        if (level != Level.BASIC) {
            appendHeaders(out, request.headers());
            RequestBody body = request.body();
            if (level == Level.BODY && body != null) {
                if (body.contentType() != null) {
                    out.append("\nContent-Type: ").append(body.contentType());
                }
                if (isText(body.contentType()) && body.contentLength() <= MAX_BODY) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    out.append("\n\n").append(buffer.readString(charset(body.contentType())));
                } else {
                    out.append("\n(binary body, ").append(body.contentLength()).append(" bytes)");
                }
            }
        }
        log(out.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        out.setLength(0);
        out.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(ms).append(" ms)");
        if (level != Level.BASIC) {
            appendHeaders(out, response.headers());
            ResponseBody body = response.body();
            if (level == Level.BODY && body != null) {
                if (isText(body.contentType())) {
                    out.append("\n\n").append(response.peekBody(MAX_BODY).string());
                } else {
                    out.append("\n(binary body, ").append(body.contentLength()).append(" bytes)");
                }
            }
        }
        log(out.toString());
        return response;
    }

    private void appendHeaders(StringBuilder out, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            out.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type != null ? type.charset(UTF8) : UTF8;
        return charset != null ? charset : UTF8;
    }

    private void log(String message) {
        mLogger.log(mColorLevel, message);
    }
}
