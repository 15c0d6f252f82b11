/*
 * Builds the list of downloadable language packs and carries one pack's state. getLanguagePackList
 * walks fixed parallel arrays and, for each index, makes a new bean with an id, a title, a
 * download URL and an md5 cut out of that URL. The class also extends SweeperFileListInfoBean and
 * overrides its getters and setters with its own private fields. It adds a download flag, a state
 * string and a nested Data holder for download progress messages.
 */
package com.hd.poolmr.bean;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

import com.hd.poolmr.utils.LogUtil;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LanguagePackBean extends SweeperFileListInfoBean {
    public Data data;
    public final static String IN_THE_DOWNLOAD = "process";
    public String infoType;
    private String languageTitle;
    private String languageId;
    private String languageMd5;
    private String languageSize;
    private String languageUrl;
    private String state;
    /**
     * Starts false and changes only through setDownloading.
     */
    private boolean isDownloading;

    /**
     * Inner (non-static) class, so creating one outside a deserializer needs an enclosing
     * LanguagePackBean instance; process starts at 0.
     */
    public class Data {
        public String cmd;
        public double process = 0;
        public String error;
        public String id;
    }

    /**
     * getLanguagePackList reads entry i together with id i, so the order here must stay aligned
     * with languageIds and languageUrls.
     */
    private String[] languageTitles = {"English", "简体中文", "عربى", "Polskie", "Deutsch", "Русский", "Français",
            "한국어", "日本語", "Español", "Türk", "Portugal", "Tiếng Việt",
            "Українська Мова", "ภาษาไทย", "Italiano", "Bahasa Indonesia"};

    /**
     * Its length sets how many packs getLanguagePackList returns, eleven here. languageTitles and
     * languageUrls must each have at least this many entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] languageIds = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    private String[] languageMd5s = {
            "b1d7d34bfbddebf31af234289bd7d44f",
            "dd1205df9b26709a1d21ca8dfdcd4a95",
            "3ae60244aa31968e099a62d1aa82fb0e",
            "5f8aeca69aebe38c2542cbea0217654f",
            "7577e125c07115756b44f91ecd11ee89",
            "09b3b24f986e4a4fab053033daffce1b",
            "ee4b955ade8b8e07dba0f1359a596d9d",
            "aef30b1022e780683422f6e421af8712",
            "78a1cdb74fd24a06b8f0eaea3b5507ce",
            "690e922aa052204efdcf7c15a8688aae"};

    /**
     * Each URL must contain "_md5_", because getLanguagePackList takes a pack's md5 from the text
     * after that marker.
     */
    private String[] languageUrls = {
            "https://images.tuyacn.com/app/robot/language/L1052/0_md5_b1d7d34bfbddebf31af234289bd7d44f",
            "https://images.tuyacn.com/app/robot/language/L1052/1_md5_dd1205df9b26709a1d21ca8dfdcd4a95",
            "https://images.tuyacn.com/app/robot/language/L1052/2_md5_3ae60244aa31968e099a62d1aa82fb0e",
            "https://images.tuyacn.com/app/robot/language/L1052/3_md5_fd3b59fedd55f70454fb78984cb78982",
            "https://images.tuyacn.com/app/robot/language/L1052/4_md5_79fe67daf11c4a84c1aa6d7c58d1916d",
            "https://images.tuyacn.com/app/robot/language/L1052/5_md5_09b3b24f986e4a4fab053033daffce1b",
            "https://images.tuyacn.com/app/robot/language/L1052/6_md5_ee4b955ade8b8e07dba0f1359a596d9d",
            "https://images.tuyacn.com/app/robot/language/L1052/7_md5_aef30b1022e780683422f6e421af8712",
            "https://images.tuyacn.com/app/robot/language/L1052/8_md5_78a1cdb74fd24a06b8f0eaea3b5507ce",
            "https://images.tuyacn.com/app/robot/language/L1052/9_md5_690e922aa052204efdcf7c15a8688aae",
            "https://images.tuyacn.com/app/robot/language/H1B/10_md5_b38755ce6fc30a71c0a1cef41096b2ec"
    };


    public LanguagePackBean() {

    }

    public LanguagePackBean(String languageId) {
        this.languageId = languageId;
    }

    /**
     * Returns a fresh list on each call and doesn't change this instance's own fields, so any
     * instance, including one made with the no-arg constructor, can build the list.
     */
    public ArrayList<LanguagePackBean> getLanguagePackList() {
        ArrayList<LanguagePackBean> list = new ArrayList<>();
        for (int i = 0; i < languageIds.length; i++) {
            LanguagePackBean languageBean = new LanguagePackBean();
            languageBean.setLanguageId(languageIds[i]);
            // split("_md5_") cuts the URL at the marker, and [1] is the part after it. For a URL
            // ending in "_md5_abc" the md5 becomes "abc". A URL without the marker, or with
            // nothing after it, gives a single piece, and index 1 throws
            // ArrayIndexOutOfBoundsException.
            String languageMd5 = languageUrls[i].split("_md5_")[1];
            LogUtil.e("md5", languageMd5);
            languageBean.setLanguageMd5(languageMd5);
            // Only index 2 has its title passed through BidiFormatter.unicodeWrap with the LTR
            // heuristic, which adds directional marks relative to the formatter's context
            // direction; every other title is stored as written.
            if (i == 2) {
                String text = BidiFormatter.getInstance().unicodeWrap(languageTitles[i], TextDirectionHeuristics.LTR);
                languageBean.setLanguageTitle(text);
            } else {
                languageBean.setLanguageTitle(languageTitles[i]);
            }
            languageBean.setLanguageUrl(languageUrls[i]);
            list.add(languageBean);
        }
        return list;
    }


    public String getLanguageTitle() {
        return languageTitle;
    }

    public void setLanguageTitle(String languageTitle) {
        this.languageTitle = languageTitle;
    }


    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageMd5() {
        return languageMd5;
    }

    public void setLanguageMd5(String languageMd5) {
        this.languageMd5 = languageMd5;
    }

    public String getLanguageSize() {
        return languageSize;
    }

    public void setLanguageSize(String languageSize) {
        this.languageSize = languageSize;
    }

    public String getLanguageUrl() {
        return languageUrl;
    }

    public void setLanguageUrl(String languageUrl) {
        this.languageUrl = languageUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Own copies of the SweeperFileListInfoBean properties; the overrides below read and write
     * only these private fields and never call the superclass methods.
     */
    private long id;
    private String name;
    private String desc;
    private String auditionUrl;
    private String officialUrl;
    private String imgUrl;
    private List<String> region;
    private String extendData;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getAuditionUrl() {
        return auditionUrl;
    }

    @Override
    public void setAuditionUrl(String auditionUrl) {
        this.auditionUrl = auditionUrl;
    }

    @Override
    public String getOfficialUrl() {
        return officialUrl;
    }

    @Override
    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public List<String> getRegion() {
        return region;
    }

    @Override
    public void setRegion(List<String> region) {
        this.region = region;
    }

    @Override
    public String getExtendData() {
        return extendData;
    }

    @Override
    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }
}
