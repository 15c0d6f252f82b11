/*
 * Gathers one parsed map: header info, raw map data, a pixel array, and lists of forbidden zones,
 * virtual walls and room properties. The three lists start empty, so their getters return an empty
 * list rather than null until a setter replaces it. Pixels, mapInfo and mapData stay null unless
 * supplied. Getters hand out the stored references, so a caller that changes a returned list or
 * array changes this map.
 */
package com.lib.common.map.bean;

import java.util.ArrayList;
import java.util.List;

public class SweepMap {
    private byte[] pixels;
    private List<ForbiddenZone> forbiddenZones = new ArrayList<>();
    private List<VirtualWall> virtualWalls = new ArrayList<>();
    private List<RoomProperty> loomPropertyList = new ArrayList<>();
    private MapInfo mapInfo;
    private MapData mapData;

    public SweepMap() {
    }

    public SweepMap(MapInfo mapInfo, MapData mapData) {
        this.mapInfo = mapInfo;
        this.mapData = mapData;
    }

    public List<RoomProperty> getLoomPropertyList() {
        return loomPropertyList;
    }

    public void setLoomPropertyList(List<RoomProperty> loomPropertyList) {
        this.loomPropertyList = loomPropertyList;
    }

    /**
     * Stores the given list as it is, and null is accepted. A null replaces the empty default, so
     * getForbiddenZones then returns null.
     */
    public void setForbiddenZones(List<ForbiddenZone> forbiddenZones) {
        this.forbiddenZones = forbiddenZones;
    }

    public List<ForbiddenZone> getForbiddenZones() {
        return forbiddenZones;
    }

    public List<VirtualWall> getVirtualWalls() {
        return virtualWalls;
    }

    public void setVirtualWalls(List<VirtualWall> virtualWalls) {
        this.virtualWalls = virtualWalls;
    }

    public byte[] getPixels() {
        return pixels;
    }

    public void setPixels(byte[] pixels) {
        this.pixels = pixels;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public MapData getMapData() {
        return mapData;
    }

    public void setMapData(MapData mapData) {
        this.mapData = mapData;
    }
}
