/*
 * Empty class whose instances carry no data, only their type.
 */
package com.hd.poolmr.bean;

public class RefreshBean {
}
