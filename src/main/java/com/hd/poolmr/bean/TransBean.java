package com.hd.poolmr.bean;

/**
 * Raw reply of the LS laser transparent channel, as hex text.
 */
public class TransBean {
    private String result;

    public TransBean(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
