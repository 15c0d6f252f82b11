/*
 * Wraps a list of record strings as one object, storing and returning the same list.
 */
package com.lib.common.bean;

import java.util.List;

public class RecordDelitalList {
    private List<String> mRecordList;

    public RecordDelitalList(List<String> mRecordList) {
        this.mRecordList = mRecordList;
    }

    public List<String> getmRecordList() {
        return mRecordList;
    }
}
