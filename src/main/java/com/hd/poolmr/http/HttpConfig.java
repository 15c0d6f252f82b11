package com.hd.poolmr.http;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

/**
 * One request as OkGoHttpRequest sends it: the url, the form parameters or JSON body, the class
 * the reply is parsed into, and the file name of a download. Built with {@link Builder}.
 */
public class HttpConfig {
    private String httpUrl;
    private HttpParams httpParams;
    private Class<?> dataModel;
    private String json;
    private String fileName;

    public String getHttpUrl() {
        return httpUrl;
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }

    public Class<?> getDataModel() {
        return dataModel;
    }

    public String getJson() {
        return json;
    }

    public String getFileName() {
        return fileName;
    }

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder setHttpUrl(String httpUrl) {
            config.httpUrl = httpUrl;
            return this;
        }

        public Builder setDataModel(Class<?> dataModel) {
            config.dataModel = dataModel;
            return this;
        }

        /**
         * The map goes as the JSON body of the request.
         */
        public Builder setJson(Map<String, Object> map) {
            config.json = new Gson().toJson(map);
            return this;
        }

        /**
         * The map goes as form parameters and, for onPostJson, as the JSON body.
         */
        public Builder setMapParameter(Map<String, Object> map) {
            HttpParams params = new HttpParams();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            config.httpParams = params;
            config.json = new Gson().toJson(map);
            return this;
        }

        public HttpConfig create() {
            return config;
        }
    }
}
