/*
 * Pairs a dp string with a method value.
 */
package com.hd.poolmr.bean;

public class CommandBean {
    private String dp;
    private Object method;

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public Object getMethod() {
        return method;
    }

    /**
     * Takes only a String, although the field and getter use Object, so any other type has to go
     * through the constructor.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public CommandBean(String dp, Object method) {
        this.dp = dp;
        this.method = method;
    }
}
