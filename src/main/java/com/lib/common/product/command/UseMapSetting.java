/*
 * Struct holding a map id, a URL byte count and the URL buffer.
 */
package com.lib.common.product.command;

import struct.CString;
import struct.StructClass;
import struct.StructField;

@StructClass
public class UseMapSetting {
    @StructField(order = 0)
    public int mapId;
    @StructField(order = 1)
    public int urlLen;
    @StructField(order = 2)
    public CString url;

    public UseMapSetting(int mapId, String mapUrl) {
        this.mapId = mapId;
        // getBytes uses the default charset, so urlLen counts bytes, not characters: "é" gives 2
        // under UTF-8; a null mapUrl throws here.
        byte[] bytes = mapUrl.getBytes();
        this.urlLen = bytes.length;
        this.url = new CString(urlLen);
        this.url.setBuffer(bytes);
    }
}
