/*
 * Decides whether one dotted version string is strictly newer than a minimum by comparing segments
 * as integers. Both strings are split on dots and padded with zero segments to equal length. They
 * are then compared left to right with outweigh and less, so the first differing segment decides,
 * and equal versions return false.
 */
package com.lib.common.util;

import android.text.TextUtils;

import java.util.Arrays;

public class VersionUtil {

    private static final String TAG = "VersionUtil";

    /**
     * check whether fVersion is newer than miniumVersion
     * @param fVersion
     * @param miniumVersion
     * @return
     */
    public static boolean checkNewVersion(String fVersion,String miniumVersion){
        // A null or empty string on either side counts as not newer.
        if (TextUtils.isEmpty(fVersion)|| TextUtils.isEmpty(miniumVersion)){
            return false;
        }
        LogUtil.i(TAG,"checkNewVersion fVersion "+fVersion+",minVersion "+miniumVersion);
        String[] fVer={fVersion};
        String[] minVer={miniumVersion};
        if (fVersion.contains(".")){
            fVer= fVersion.split("\\.");
        }
        if (miniumVersion.contains(".")){
            minVer= miniumVersion.split("\\.");
        }
        // The shorter version is padded with zero segments, so "1.0.0" against "2.0" returns
        // false and "1.0" against "1.0.0" counts as equal.
        int len = Math.max(fVer.length, minVer.length);
        fVer = padVersion(fVer, len);
        minVer = padVersion(minVer, len);
        if (fVer.length>minVer.length){
            return true;
        }else if (fVer.length<minVer.length){
            return false;
        }else {
            for (int i=0;i<fVer.length;i++){
                // A segment that is not an integer makes outweigh false and less true. So "1.2a"
                // against "1.1" passes the equal first segment and then returns false at the
                // second.
                if (outweigh(fVer[i],minVer[i])){
                    LogUtil.i(TAG,"checkNewVersion outweigh "+i);
                    return true;
                }else if(less(fVer[i],minVer[i])){
                    LogUtil.i(TAG,"checkNewVersion less "+i);
                    return false;
                }
            }
        }
        return false;
    }

    private static String[] padVersion(String[] ver, int len) {
        // copyOf fills the new slots with null, and fill then replaces those from the old length
        // onward with "0".
        String[] padded = Arrays.copyOf(ver, len);
        Arrays.fill(padded, ver.length, len, "0");
        return padded;
    }

    private static boolean less(String s, String s1) {
        try {
            if (Integer.valueOf(s)>= Integer.valueOf(s1)){
                return false;
            }else {
                return true;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return true;
    }

    private static boolean outweigh(String s, String s1) {
        try {
            if (Integer.valueOf(s)> Integer.valueOf(s1)){
                return true;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return false;
    }
}
