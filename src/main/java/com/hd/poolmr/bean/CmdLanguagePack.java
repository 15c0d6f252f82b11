/*
 * Holds a message body with type 21027 that wraps a Data object built by the caller. In Data, cmd
 * defaults to a fixed text and size defaults to zero.
 */
package com.hd.poolmr.bean;

public class CmdLanguagePack {
    public int infoType = 21027;
    public Data data;
    public DInfo dInfo;

    public CmdLanguagePack(Data data) {
        this.data = data;
        this.dInfo = new DInfo();
    }

    /**
     * Static, unlike DInfo, so a caller can build it before any CmdLanguagePack exists and then
     * pass it in.
     */
    public static class Data {
        public String id;
        public double size = 0;
        public String cmd = "downloadAndApply";
        public String downUrl;
        public String md5sum;
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis());
    }
}
