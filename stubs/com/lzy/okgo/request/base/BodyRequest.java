// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// a request with a body: the given RequestBody or JSON text, else the parameters as a form.
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected RequestBody requestBody;

    protected BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Sends this JSON text as the body (the parameters are then not sent). */
    public R upJson(String json) {
        requestBody = RequestBody.create(JSON, json == null ? "" : json);
        return self();
    }

    /** Sends this body (the parameters are then not sent). */
    public R upRequestBody(RequestBody body) {
        requestBody = body;
        return self();
    }

    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.getUrlParams().entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }
}
