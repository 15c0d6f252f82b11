package com.hd.poolmr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A cleaning path of the LS laser robot: the 13-byte path header (version, path id, init flag,
 * type, point count, direction) and the decoded points as one flat list x0, y0, x1, y1, ... in
 * device units (tenths of a centimetre from the map origin). The low bit of each value is the
 * segment flag the path view reads.
 */
public class VisualPathBean {
    private int version;
    private int path_id;
    private int init_flag;
    private int type;
    private int count;
    private int direction;
    private List<Integer> point = new ArrayList<>();

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPath_id() {
        return path_id;
    }

    public void setPath_id(int path_id) {
        this.path_id = path_id;
    }

    public void setInit_flag(int init_flag) {
        this.init_flag = init_flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public List<Integer> getPoint() {
        return point;
    }

    /**
     * Takes the list ParseUtils.getPathXY returns; its elements must be the Integer coordinates.
     * The parameter is a raw List because callers declare that result under different element
     * types.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setPoint(List point) {
        this.point = point;
    }
}
