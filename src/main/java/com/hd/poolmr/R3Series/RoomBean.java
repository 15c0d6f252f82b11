package com.hd.poolmr.R3Series;

/**
 * The laser robot's room list as the R3 command classes name it: the same reply as
 * {@link com.hd.poolmr.bean.RoomBean} (its DataBean and AutoAreaValueBean are inherited).
 */
public class RoomBean extends com.hd.poolmr.bean.RoomBean {
}
