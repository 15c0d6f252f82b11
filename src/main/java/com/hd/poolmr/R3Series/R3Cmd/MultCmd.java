/*
 * Combined message of infoType 30000 that puts the given command objects into data.cmds in
 * argument order; with no arguments, cmds stays empty.
 */
package com.hd.poolmr.R3Series.R3Cmd;

import java.util.ArrayList;

//类型：联合指令 ID：30000
public class MultCmd {

    public int infoType = 30000;
    public DInfo dInfo = new DInfo();
    public Data data = new Data();

    public class DInfo {
        public String userId;
        public String ts;
    }

    public class Data {
        public String userId = "0";
        public ArrayList<Object> cmds = new ArrayList<>();
    }

    public MultCmd(Object... cmd) {
        // Here DInfo has no field initializers, so the constructor has to set both of its fields
        // itself.
        dInfo.ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
        dInfo.userId = "0";
        for (int i = 0; i < cmd.length; i++) {
            data.cmds.add(cmd[i]);
        }
    }
}
