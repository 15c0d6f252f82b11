/*
 * Holds one data string, given once in the constructor and only readable afterward.
 */
package com.hd.poolmr.bean;

public class TestBean {
    private String data;

    public TestBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
