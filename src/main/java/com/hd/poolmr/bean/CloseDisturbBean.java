/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.hd.poolmr.bean;

public class CloseDisturbBean {
}
