/*
 * Describes one kind of device that can be added: a name and image given as resource ids, a series
 * key, and connection hint texts and an image. The list-building methods are instance methods that
 * read no fields, so callers create a throwaway instance to call them. Each call returns a new
 * list, and only the sweep list has an entry.
 */
package com.hd.poolmr.bean;

import android.content.Context;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.R;

import java.io.Serializable;
import java.util.ArrayList;

public class AddDeviceBean implements Serializable {

    /**
     * Keys stored in the series field. Of these, getSweepDeviceBeans uses only SWIM_S3_SERIES.
     */
    public static final String Ary_FRY = "XD-KQZG01";
    public static final String Ary_FRY_44 = "XD-KQZG44";

    public static final String C8_SERIES = "C8";
    public static final String W_GECAO_SERIES = "GECAO";
    public static final String W03_SERIES = "W03";
    public static final String WL04_SERIES = "WL04";
    public static final String C02 = "C02";
    public static final String C03 = "C03";
    public static final String C04 = "C04";
    public static final String WL07_SERIES ="WL07";
    public static final String S16 ="S16";
    public static final String CL03_SERIES = "CL03";
    public static final String CL06_SERIES = "CL06";
    public static final String G4_SERIES = "G4";

    /**
     * 泳池相关
     */
    public static final String SWIM_POOL = "SWIM_POOL";
    public static final String S_LASER_SERIES = "laserSeries";
    public static final String E_GYROSCOPE_SERIES = "gyroscopeSeries";
    public static final String E_RANDOM_SERIES = "randomSeries";

    /**
     * 跑步机
     */
    public static final String THEADMILL = "THEADMILL";


    /**
     * 泳池扫地机器人第三代
     */
    public static final String SWIM_S3_SERIES = "SWIM_S3_SERIES";

    public static final String BLUETOOTH_SERIES = "bluetooth_series";
    public static final String AIR_SERIES = "airSeries";


    /**
     * These hold resource ids, not text or images: name takes a string resource and img a
     * drawable, as with R.string.LYDSTO_S3 and R.drawable.swim_s3 below.
     */
    private int name;
    private int img;
    private String series;
    /**
     * Holds text that is already resolved, so it keeps the language in effect when the bean was
     * built; connImg holds a drawable id.
     */
    private String connText;
    private int connImg;
    private String apConnText;


    public AddDeviceBean() {
    }

    public AddDeviceBean(int name, int img, String series) {
        this.name = name;
        this.img = img;
        this.series = series;
    }

    public AddDeviceBean(int name, int img, String series, String connText) {
        this.name = name;
        this.img = img;
        this.series = series;
        this.connText = connText;
    }

    public AddDeviceBean(int name, int img, String series, String connText, int connImg) {
        this.name = name;
        this.img = img;
        this.series = series;
        this.connText = connText;
        this.connImg = connImg;
    }

    /**
     * In this constructor apConnText comes before connImg in the argument list. Each of the other
     * constructors leaves the fields it does not take at 0 or null.
     */
    public AddDeviceBean(int name, int img, String series, String connText, String apConnText, int connImg) {
        this.name = name;
        this.img = img;
        this.series = series;
        this.connText = connText;
        this.connImg = connImg;
        this.apConnText = apConnText;
    }

    public int getConnImg() {
        return connImg;
    }

    public void setConnImg(int connImg) {
        this.connImg = connImg;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getConnText() {
        return connText;
    }

    public void setConnText(String connText) {
        this.connText = connText;
    }

    public String getApConnText() {
        return apConnText;
    }

    public void setApConnText(String apConnText) {
        this.apConnText = apConnText;
    }

    public ArrayList<AddDeviceBean> getSweepDeviceBeans(Context context) {
        PrefUtil.getDefault().getString("language", "zh");

        // Built fresh on each call with one entry, the third-generation swim device. It uses
        // swim_s3 for both its image and its connection image, and its hint text is resolved
        // through the given context.
        ArrayList<AddDeviceBean> sweepList = new ArrayList<>();
        //扫地机器人第三代
        sweepList.add(new AddDeviceBean(R.string.LYDSTO_S3, R.drawable.swim_s3, SWIM_S3_SERIES, context.getResources().getString(R.string.connection_wifi_hint_s3), R.drawable.swim_s3));
        return sweepList;
    }

    /**
     * 环境家电
     */
    public ArrayList<AddDeviceBean> getEnvironmentDevice(Context context) {
        // Each of these category methods returns a new, empty, mutable list, so a caller that adds
        // to it changes nothing shared.
        return new ArrayList<>();
    }

    /**
     * 厨房家电
     */
    public ArrayList<AddDeviceBean> getKitchenDevice(Context context) {
        return new ArrayList<>();
    }

    /**
     * 出旅行
     */
    public ArrayList<AddDeviceBean> getTravelDevice(Context context) {
        return new ArrayList<>();
    }

    /**
     * 运动
     */
    public ArrayList<AddDeviceBean> getSportDevice(Context context) {
        return new ArrayList<>();
    }
}
