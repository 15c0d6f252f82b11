/*
 * Holds one map record as a plain bean: a display name, a timestamp, the parsed SweepMap, two
 * integer identifiers, a storage bucket, a path and a device path. Only name, time and map have
 * setters. The other fields have getters only, but every field is public and can still be written
 * directly.
 */
package com.lib.common.map.bean;

public class CloudMap {
    public String name;
    public Long time;
    public SweepMap map;
    public int id;
    public int mapId;
    public String bucket;
    public String path;
    public String devPath;

    public CloudMap(String name, Long time, SweepMap map, int id, int mapId, String bucket, String path, String devPath) {
        this.name = name;
        this.time = time;
        this.map = map;
        this.id = id;
        this.mapId = mapId;
        this.bucket = bucket;
        this.path = path;
        this.devPath = devPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public SweepMap getMap() {
        return map;
    }

    public void setMap(SweepMap map) {
        this.map = map;
    }

    public int getId() {
        return id;
    }

    public int getMapId() {
        return mapId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return path;
    }

    public String getDevPath() {
        return devPath;
    }
}
