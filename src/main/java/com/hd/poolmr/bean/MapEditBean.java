/*
 * Describes one entry of the map edit menu and builds the whole menu list. getMapEditList pairs
 * each icon resource with the title resource at the same index and resolves the title text through
 * the given Context.
 */
package com.hd.poolmr.bean;

import android.content.Context;

import com.hd.poolmr.R;

import java.util.ArrayList;

public class MapEditBean {
    private int icon;
    /**
     * Starts true, and getMapEditList never changes it, so every built entry is clickable until
     * setClick is called.
     */
    private boolean isClick = true;
    private String title;
    private int[] titleIds = {R.string.box_set, R.string.laser_area_edit,R.string.custom_pattern,R.string.laser_my_map};
    private int[] iconIds = {R.mipmap.ic_map_zone, R.mipmap.ic_map_area,R.mipmap.ic_map_customized,R.mipmap.ic_map_mymap};

    public boolean isClick() {
        return isClick;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public ArrayList<MapEditBean> getMapEditList(Context context) {
        ArrayList<MapEditBean> list = new ArrayList<>();
        // The loop length comes from iconIds, so titleIds needs at least as many entries.
        for (int i = 0; i < iconIds.length; i++) {
            MapEditBean mapEditBean = new MapEditBean();
            mapEditBean.setIcon(iconIds[i]);
            mapEditBean.setTitle(context.getResources().getString(titleIds[i]));
            list.add(mapEditBean);
        }
        return list;
    }
}
