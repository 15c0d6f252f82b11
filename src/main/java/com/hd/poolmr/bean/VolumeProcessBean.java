package com.hd.poolmr.bean;

/**
 * Voice pack download progress the robot reports for a 21027 download-and-apply command,
 * parsed with fastjson from JSON such as
 * {"infoType":21027,"data":{"cmd":"process","process":42.0,"id":"1"}}.
 */
public class VolumeProcessBean {
    public int infoType;
    public Data data;

    public static class Data {
        public String cmd;
        public double process;
        public String error;
        public String id;
    }
}
