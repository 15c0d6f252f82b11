package com.hd.poolmr.bean;

import java.io.Serializable;

/**
 * One entry of the country list: Chinese and English names and the phone code without "+".
 * Field names follow the JSON keys of the country list.
 */
public class CountryBean implements Serializable {
    private String country_name_cn;
    private String country_name_en;
    private String country_code;

    public CountryBean() {
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
