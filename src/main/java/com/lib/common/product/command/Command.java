/*
 * Outer frame wrapped around every standard command payload, packed in this order: Header,
 * Version, Lenght, CommandId, Data bytes, CheckSum. Commander fills Lenght, Data and CheckSum
 * after packing the payload.
 */
package com.lib.common.product.command;

import struct.CString;
import struct.StructClass;
import struct.StructField;

@StructClass
public class Command {

    /**
     * Fixes the header byte to 0xAA and the version to 0.
     */
    public Command(byte CommandId) {
        Header = (byte) 0xAA;
        Version = 0x00;
        this.CommandId = CommandId;
    }

    /**
     * Leaves every field zero or null.
     */
    public Command() {
    }

    @StructField(order = 0)
    public byte Header;
    @StructField(order = 1)
    public byte Version;
    @StructField(order = 2)
    public byte Lenght;
    @StructField(order = 3)
    public byte CommandId;
    @StructField(order = 4)
    public CString Data;
    @StructField(order = 5)
    public byte CheckSum;

    @Override
    public String toString() {
        return "Command{" +
                "Header=" + Header +
                ", Version=" + Version +
                ", Lenght=" + Lenght +
                ", CommandId=" + CommandId +
                ", Data=" + Data +
                ", CheckSum=" + CheckSum +
                '}';
    }
}
