/*
 * Holds one forbidden zone: an id, its vertex bytes, a forbid type taken from the three constants,
 * and the strings active, mode and tag, which start as "forbid", "default" and "room". Each
 * constructor fills a different subset of fields, so any field it skips keeps that default, zero
 * or null.
 */
package com.hd.poolmr.bean;

public class LSLaserForbidWallBean {
    public final static int ALL = 0; //同时禁扫禁拖
    public final static int SWEEP = 1;//只禁扫
    public final static int MOP = 2;//只禁拖

    public int id; //禁区Id
    public byte[] vertexs; //封印墙顶点
    /**
     * Starts as ALL, so the no-arg and name-taking constructors leave both sweeping and mopping
     * forbidden until setForbidType changes it.
     */
    public int forbidType=ALL;
    public String active = "forbid";
    public String name;//区域名称
    public String mode = "default";
    public String tag = "room";
    public int count;

    public LSLaserForbidWallBean() {
    }

    public LSLaserForbidWallBean(int id, byte[] vertexs, int forbidType) {
        this.id = id;
        this.vertexs = vertexs;
        this.forbidType = forbidType;
    }

    public LSLaserForbidWallBean(int id, byte[] vertexs, int forbidType, int count) {
        this.id = id;
        this.vertexs = vertexs;
        this.forbidType = forbidType;
        this.count = count;
    }

    /**
     * Leaves forbidType at ALL and count at 0, and is the only constructor that sets name.
     */
    public LSLaserForbidWallBean(int id, byte[] vertexs, String name) {
        this.id = id;
        this.vertexs = vertexs;
        this.name = name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public int getForbidType() {
        return forbidType;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public byte[] getVertexs() {
        return vertexs;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getVertexs.
     */
    public void setVertexs(byte[] vertexs) {
        this.vertexs = vertexs;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
