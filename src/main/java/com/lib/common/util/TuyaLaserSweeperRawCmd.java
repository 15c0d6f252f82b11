/*
 * Builds and patches hex-string command frames, where every field is a two-character hex pair. A
 * frame is the header, dpCode, a length byte, datLength, the payload and a trailing checksum. The
 * length counts the bytes of datLength plus the payload. The checksum adds the datLength value to
 * BytesUtils.checkSum of the payload and keeps only the low eight bits once the sum grows past one
 * byte. The timer helpers edit an existing frame at fixed character offsets and then rewrite the
 * command code.
 */
package com.lib.common.util;

import android.util.Log;

public class TuyaLaserSweeperRawCmd {

    private final static String TAG="TuyaLaserSweeperRawCmd";

    /**
     * These constants are two-character hex fields spliced verbatim into frames;
     * header_map_manager and header_volume share the same value.
     */
    public static String header_standard="aa";
    public static String header_map_manager="ab";
    public static String header_volume="ab";
    public static String cmd_set_volume_report="34";
    public static String version="00";
    public static String volume_version="00";
    public static String repose_device_timer="30";
    public static String report_device_timer="31";
    public static String repose_dnd_time="32";
    public static String report_dnd_time="33";
    public static String map_save_repose="2a";
    public static String map_save_report="2b";
    public static String map_delete_repose="2c";
    public static String map_delete_report="2d";
    public static String map_use_repose="2e";
    public static String map_use_report="2f";




    //raw data
    public static String getDpHexString(String headCode,String dpCode, String datLength,String dpValue) {
        try{
            //headCode在aa 与ab之后加00版本号
            String dpCode_hex=headCode+dpCode+getHexLength(datLength,dpValue)+datLength+dpValue+getHexCheckSum(datLength,dpValue);
            Log.d(TAG, "getDpHexString: dpId "+dpCode_hex);
            return dpCode_hex;
        }catch (Exception e){
            Log.e(TAG, "getDpHexString: "+e.getLocalizedMessage());
            return "";
        }
    }

    //raw data

    /**
     * getCustomDpId
     * @param headCode aa or ab
     * @param dpCode 00
     * @param datLength
     * @param dpValue
     * @return dpid
     */
    public static String getCustomDpHexString(String headCode,String dpCode, String datLength,String dpValue) {
        try{
            //headCode在aa 与ab之后加00版本号
           String dpCode_hex=headCode+dpCode+ BytesUtils.hexStringFillIn8(getHexLength(datLength,dpValue))+datLength+dpValue+getHexCheckSum(datLength,dpValue);
            Log.d(TAG, "getCustomDpHexString: dpId => "+dpCode_hex);
            return dpCode_hex;
        }catch (Exception e){
            Log.e(TAG, "getCustomDpHexString: "+e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * check sum
     * @param datLength
     * @param dpValue
     * @return
     */
     public static String getHexCheckSum(String datLength,String dpValue){
        // The sum can exceed one byte. For example, 0x30 plus a payload sum of 0xF0 is 0x120,
        // whose binary form has nine digits, so only the last eight (0x20) are kept below.
        int checkSum=Integer.parseInt(datLength,16)+BytesUtils.checkSum(dpValue);
         Log.d(TAG, "getHexCheckSum: checkSum "+checkSum);
        String checkSumHex="";
        String binstringChecksum = Integer.toBinaryString(checkSum);
        if (binstringChecksum.length() > 8) {
            int intNum = binstringChecksum.length() - 8;
            String ssub = binstringChecksum.substring(intNum);
            checkSumHex = Integer.toHexString(Integer.parseInt(ssub, 2));
            Log.d(TAG, "\u5341\u516d\u8fdb\u5236 => "+checkSumHex);
        }else {
            checkSumHex = BytesUtils.intToHexStr(checkSum);
        }
         Log.d(TAG, "getHexCheckSum: checkSumHex "+checkSumHex);
        return checkSumHex;
    }

    /**
     * 获取数据长度的十六进制字符串
     * @param datLength
     * @param dpValue
     * @return
     */
     public static String getHexLength(String datLength,String dpValue){
        // Divides by two because each byte takes two hex characters; an odd total length rounds
        // down.
        int hexLength=(datLength.length()+dpValue.length())/2;
        String dpHexString= BytesUtils.intToHexStr(hexLength);
        Log.d(TAG, "getHexLength: "+dpHexString);
        return dpHexString;
    }

    /**
     * Takes an existing timer frame and rewrites it in steps. It can insert dpValue before the
     * checksum, then puts the hex of i at characters 10-11. It then recomputes the length at 4-5
     * and the checksum from characters 8 up to the checksum, and finally sets characters 6-7 to
     * repose_device_timer. The frame must be at least 12 characters long.
     */
    public static String computeTimerNewHex(String newData, int i, boolean isDelete,String dpValue){

        StringBuilder hexData = new StringBuilder(newData);

        Log.d(TAG, "computeTimerNewHex: newData \u4e4b\u524d "+newData);
        Log.d(TAG, "computeTimerNewHex: hexData \u4e4b\u524d "+hexData);

        if (isDelete) {
            // Inserting before the last two characters puts dpValue just ahead of the old
            // checksum, which is overwritten further down.
            hexData.insert(hexData.length() - 2, dpValue);
        }

        String hexStr1= BytesUtils.intToHexStr(i);

        //10 12
        hexData.replace(10,12,hexStr1);
        Log.d(TAG, "computeTimerNewHex: hexData replace NUMBER "+hexData);

        //Data
        String dataSub=hexData.substring(8,hexData.length()-2);
        Log.d(TAG, "computeTimerNewHex: dataSub "+dataSub);

        //Length替换
        hexData.replace(4,6,TuyaLaserSweeperRawCmd.getHexLength(repose_device_timer
                ,dataSub//数据
        ));
        //checksum数值
        String s3=TuyaLaserSweeperRawCmd.getHexCheckSum(repose_device_timer,dataSub);
        //checksum替换
        hexData.replace(hexData.length()-2,hexData.length(),s3);
        //repose_device_timer replace
        hexData.replace(6,8,repose_device_timer);

        return hexData.toString();
    }

    /**
     *
     * 替换16进制字符串中的内容
     * @param after 16进制字符串
     * @param replaceStr 需要被替换的字符串
     * @param dpId 替换后的字符串
     * @return
     */
    public static String replaceHexString(String after, String replaceStr, String dpId){
        StringBuilder sb=new StringBuilder(after);
        // Only the first occurrence of replaceStr is replaced; when it is missing, the method
        // returns an empty string rather than the input.
        int start=after.indexOf(replaceStr);
        if (start==-1)
            return "";
        int end=start+ replaceStr.length();
        Log.d(TAG,"replaceHexString: sb \u4e4b\u524d "+after);
        Log.d(TAG,"replaceHexString: ss length "+replaceStr.length());
        sb.replace(start,end, dpId);
        //repose_device_timer replace
        sb.replace(6,8, TuyaLaserSweeperRawCmd.repose_device_timer);
        Log.d(TAG,"replaceHexString: sb \u4e4b\u540e "+sb);
        return sb.toString();
    }

}
