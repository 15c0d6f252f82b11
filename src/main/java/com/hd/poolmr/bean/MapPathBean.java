package com.hd.poolmr.bean;

/**
 * Element type of the LS laser path view's segment list. The view only keeps and clears that
 * list, so the type carries no data of its own.
 */
public class MapPathBean {
}
