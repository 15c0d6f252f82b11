/*
 * Holds one language's download state as a struct: an id, then a status byte and a schedu byte, in
 * that order.
 */
package com.lib.common.product.command;

import struct.StructClass;
import struct.StructField;

@StructClass
public class LanguageSettingStatus {
    /**
     * Named values for the status byte, numbered 0 to 3.
     */
    public static final int DOWNLOAD_FAILED = 0;
    public static final int DOWNLOAD_ING = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_USING = 3;

    @StructField(order = 0)
    public int languageId;
    @StructField(order = 1)
    public byte status;
    @StructField(order = 2)
    public byte schedu;

    @Override
    public String toString() {
        return "LanguageSettingStatus{" +
                "languageId=" + languageId +
                ", status=" + status +
                ", schedu=" + schedu +
                '}';
    }
}
