package com.lib.common.map.bean;

import struct.CString;
import struct.StructClass;
import struct.StructField;

/**
 * The single CString has no length here; its size is whatever the caller allocates.
 */
@StructClass
public class MapData {

    @StructField(order = 0)
    public CString data;

}
