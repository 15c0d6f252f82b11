package com.hd.poolmr.http;

import java.util.List;

/**
 * Reply of the mower cloud's device list (device/bind/list) and device/unbind calls.
 */
public class AWSDeviceListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String sn;
        public String name;
        public boolean online;
    }
}
