package com.hd.poolmr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.Constant;
import com.hd.poolmr.MyApplication;
import com.hd.poolmr.bean.CountryBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * The app language saved under Constant.LANGUAGE ("zh", "en", ...; empty follows the system) and
 * the countries of assets/country.json.
 */
public class LanguageUtils {
    private static final String COUNTRY_FILE = "country.json";
    /**
     * The language the screens of this process were built with; null until the first screen.
     */
    private static String sShownLanguage;

    public static void setAppLanguage(Context context) {
        String language = PrefUtil.getDefault().getString(Constant.LANGUAGE, "");
        Locale locale = TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * When the saved language differs from the one the open screens show, the app starts again
     * from restartActivity with a new task, so every screen is rebuilt in the new language.
     */
    public static void isLanguageChanged(Activity activity, Class<?> restartActivity) {
        String language = PrefUtil.getDefault().getString(Constant.LANGUAGE, "");
        if (sShownLanguage == null) {
            sShownLanguage = language;
            return;
        }
        if (!sShownLanguage.equals(language)) {
            sShownLanguage = language;
            Intent intent = new Intent(activity, restartActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * The dialling code of the system's country, or null when it is not in the country list.
     */
    public static String getCountryZipCode() {
        String iso = Locale.getDefault().getCountry();
        JSONArray countries = readCountries(MyApplication.getApplication());
        for (int i = 0; i < countries.size(); i++) {
            JSONObject country = countries.getJSONObject(i);
            if (country.getString("iso").equalsIgnoreCase(iso)) {
                return country.getString("country_code");
            }
        }
        return null;
    }

    public static List<CountryBean> getCountries(Context context) {
        return readCountries(context).toJavaList(CountryBean.class);
    }

    private static JSONArray readCountries(Context context) {
        try (InputStream in = context.getAssets().open(COUNTRY_FILE);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JSON.parseArray(scanner.hasNext() ? scanner.next() : "[]");
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
