// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// request parameters (the query of a GET, the form of a POST), in the order they were put.
package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams implements Serializable {

    private static final long serialVersionUID = 1L;

    final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Sets a parameter, replacing earlier values of the same name. */
    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, List<String>> getUrlParams() {
        return urlParamsMap;
    }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + "}";
    }
}
