/*
 * Control surface for a sweeper; in BaseSweeper the setters publish device data points and the
 * getters return cached state.
 */
package com.lib.common.product.interfaces;

public interface ISweeper {
    public void setSuction(String str);

    public void setWater(String str);

    public void setVolume(int value);

    public void setLanguage(String str);

    public void destroy();

    public String getWorkSta();

    public String getWorkMode();

    public String getPower();

    public void findRobot();
}
