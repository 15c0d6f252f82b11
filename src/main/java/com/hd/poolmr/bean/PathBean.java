/*
 * Public-field holder for a path message. data and posArray start non-null, so code can read or
 * append points without creating them first.
 */
package com.hd.poolmr.bean;

import java.util.ArrayList;
import java.util.List;

public class PathBean {

    public String message;
    public int infoType;
    public DataBean data = new DataBean();

    public static class DataBean {

        public int pathID;
        public int startPos;
        public int pointCounts;
        public int totalPoints;
        public List<List<Integer>> posArray = new ArrayList<>();
    }
}
