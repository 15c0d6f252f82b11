/*
 * Frame laid out in field order: header byte, version byte, int Lenght, command id byte, a CString
 * payload, then a checksum byte.
 */
package com.lib.common.product.command;

import struct.CString;
import struct.StructClass;
import struct.StructField;

@StructClass
public class SpecialCommand {
    @StructField(order = 0)
    public byte Header;
    @StructField(order = 1)
    public byte Version;
    @StructField(order = 2)
    public int Lenght;
    @StructField(order = 3)
    public byte CommandId;
    @StructField(order = 4)
    public CString Data;
    @StructField(order = 5)
    public byte CheckSum;

    /**
     * Fixes Header to 0xAB (-85 as a signed byte) and Version to 0; Lenght, Data and CheckSum stay
     * 0 or null for the caller to fill.
     */
    public SpecialCommand(byte commandId) {
        this.Header = (byte) 0xAB;
        this.Version = (byte) 0x00;
        this.CommandId = commandId;
    }

    /**
     * Leaves every field at its default, 0 or null.
     */
    public SpecialCommand() {

    }

    @Override
    public String toString() {
        return "SpecialCommand{" +
                "Header=" + Header +
                ", Version=" + Version +
                ", Lenght=" + Lenght +
                ", CommandId=" + CommandId +
                ", Data=" + Data +
                ", CheckSum=" + CheckSum +
                '}';
    }


}
