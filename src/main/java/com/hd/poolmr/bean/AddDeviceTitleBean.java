/*
 * Groups device beans under a section title. addDeviceTitleBeanList builds the sections, which
 * here is one cleaning section filled from AddDeviceBean's sweep list.
 */
package com.hd.poolmr.bean;

import android.content.Context;

import com.hd.poolmr.R;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceTitleBean {
    private String title;
    /**
     * Package-private and stored by reference: the constructor and setDeviceList keep the caller's
     * own list, so later changes to that list show through.
     */
    ArrayList<AddDeviceBean> deviceList;

    public String getTitle() {
        return title;
    }

    public ArrayList<AddDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<AddDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public AddDeviceTitleBean(){

    }
    public AddDeviceTitleBean(String title) {
        this.title = title;
    }

    public AddDeviceTitleBean(String title, ArrayList<AddDeviceBean> deviceList) {
        this.title = title;
        this.deviceList = deviceList;
    }

    /**
     * Reads no fields of this object. The context resolves the title string and is also passed on
     * for the devices' hint text.
     */
    public List<AddDeviceTitleBean> addDeviceTitleBeanList(Context context) {

        List<AddDeviceTitleBean> list = new ArrayList<>();
        //扫地机器人
        list.add(new AddDeviceTitleBean(context.getResources().getString(R.string.classification_clean), new AddDeviceBean().getSweepDeviceBeans(context)));

        return list;
    }
}
