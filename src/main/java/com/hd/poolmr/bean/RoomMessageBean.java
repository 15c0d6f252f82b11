package com.hd.poolmr.bean;

/**
 * Robot reply to a room command (for example 21003 set rooms or 21030 merge/split), parsed with
 * Gson from JSON such as {"infoType":21030,"data":{"code":0,"operate":"merge"},"message":"ok"}.
 * code 0 is success, negative codes are errors.
 */
public class RoomMessageBean {
    private int infoType;
    private String message;
    private DataBean data;

    public int getInfoType() {
        return infoType;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String operate;

        public int getCode() {
            return code;
        }

        public String getOperate() {
            return operate;
        }
    }
}
