// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// request headers, in the order they were put.
package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders implements Serializable {

    private static final long serialVersionUID = 1L;

    final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /** Sets a header, replacing an earlier value of the same name. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headersMap;
    }

    @Override
    public String toString() {
        return "HttpHeaders{" + headersMap + "}";
    }
}
