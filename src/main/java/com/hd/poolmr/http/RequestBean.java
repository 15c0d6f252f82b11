package com.hd.poolmr.http;

/**
 * Project：PoolMR
 * File：RequestBean
 */
public class RequestBean {

    /**
     * data : {"access_token":"<ACCESS_TOKEN>","msg":"ok","id":<ID>,"result":true,"refresh_token":"<REFRESH_TOKEN>"}
     * msg : ok
     * code : 200
     */

    public DataBean data;
    public String msg;
    /**
     * Defaults to 0 when the reply has no code field.
     */
    public int code;

    public class DataBean {
        /**
         * access_token : <ACCESS_TOKEN>
         * msg : ok
         * id : <ID>
         * result : true
         * refresh_token : <REFRESH_TOKEN>
         */

        public String access_token;
        public String msg;
        /**
         * When absent from the reply, id stays 0 and result stays false.
         */
        public int id;
        public boolean result;
        public String refresh_token;
    }
}
