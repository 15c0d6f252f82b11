package com.hd.poolmr.R3Series;

/**
 * The R3 command package names the room model under its own package. It is the same Gson model as
 * com.hd.poolmr.bean.RoomBean, so this name only extends it: RoomBean.DataBean and
 * RoomBean.DataBean.AutoAreaValueBean resolve to the nested classes of the bean package model.
 */
public class RoomBean extends com.hd.poolmr.bean.RoomBean {
}
