/*
 * Describes one language entry as a struct laid out in field order: an id, then a length-prefixed
 * MD5 string and a length-prefixed URL string.
 */
package com.lib.common.product.command;

import struct.CString;
import struct.StructClass;
import struct.StructField;

@StructClass
public class LanguageSetting {
    @StructField(order = 0)
    public int languageId;
    @StructField(order = 1)
    public byte md5Len;
    @StructField(order = 2)
    public CString md5;
    @StructField(order = 3)
    public int urlLen;
    @StructField(order = 4)
    public CString url;

    /**
     * Sizes each string buffer from its length argument; md5Len is narrowed to a byte, so 200 is
     * stored as -56 while the buffer still holds 200.
     */
    public LanguageSetting(int md5Len, int urlLen) {
        this.md5Len = (byte) md5Len;
        this.urlLen = urlLen;
        this.md5 = new CString(md5Len);
        this.url = new CString(urlLen);
    }

    @Override
    public String toString() {
        return "LanguageSetting{" +
                "languageId=" + languageId +
                ", md5Len=" + md5Len +
                ", md5=" + md5 +
                ", urlLen=" + urlLen +
                ", url=" + url +
                '}';
    }
}
