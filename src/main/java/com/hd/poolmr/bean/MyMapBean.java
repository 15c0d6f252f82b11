package com.hd.poolmr.bean;

/**
 * Robot reply to a saved-map operation (save, replace, delete, switch, rename), parsed with
 * Gson from JSON such as {"infoType":...,"data":{"code":0},"message":"ok"}. An empty instance
 * is also posted on the event bus as a "maps changed" signal.
 */
public class MyMapBean {
    /**
     * data.code of a successful operation.
     */
    public static final int SUCCESS = 0;
    /**
     * data.code when a new map cannot be saved because the map slots are full, so an existing
     * map has to be replaced.
     */
    public static final int MAP_BEYOND_ERROR = -1;

    private String message;
    private DataBean data;

    public MyMapBean() {
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
