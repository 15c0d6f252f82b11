/*
 * Wraps any number of command objects into one message with infoType 30000, a millisecond
 * timestamp and user ids of "0".
 */
package com.hd.poolmr.bean;

import java.util.ArrayList;

public class MultCmd {
    public Data data;
    public DInfo dInfo;
    public int infoType = 30000;

    public MultCmd(Object... cmds) {
        dInfo = new DInfo();
        // Data must exist before the loop, because its constructor creates the cmds list that the
        // commands are added to, in argument order.
        data = new Data();
        dInfo.ts = String.valueOf(System.currentTimeMillis());
        dInfo.userId = "0";
        for (int i = 0; i < cmds.length; i++) {
            data.cmds.add(cmds[i]);
        }
    }

    public class DInfo {
        public String ts;
        public String userId;
    }

    public class Data {
        public String userId;
        public ArrayList<Object> cmds;
        public String sn;

        public Data() {
            userId = "0";
            sn = "bf27edc25813183c7cmjty";
            cmds = new ArrayList<>();

        }
    }
}
