package com.hd.poolmr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One zone of a laser map zone or spot clean. It goes to the robot as an element of the
 * Cmd21003 value list, serialised with fastjson, so the public field names are the protocol keys:
 * id, vertexs (corner points [x, y] in map units), active, name, mode ("default" for a zone,
 * "point" for a spot) and tag.
 */
public class ZoneCleanBean {
    public int id;
    public List<List<Integer>> vertexs = new ArrayList<>();
    public String active = "normal";
    public String name;
    public String mode = "default";
    public String tag = "zone";

    public ZoneCleanBean() {
    }

    public ZoneCleanBean(int id, List<List<Integer>> vertexs) {
        this.id = id;
        this.vertexs = vertexs;
    }
}
