/*
 * Turns robot fault codes into display text in two ways. The M300L helpers map a decimal fault-bit
 * string to a string-resource id, rebuilding a shared static map on every call. The public title
 * and tip methods instead resolve text from a downloaded fault schema. The schema's data maps the
 * code to a name, that name is appended to a key prefix, and the key is looked up in
 * DeviceManager's per-language fault texts for the device locale. Titles fall back to the built
 * key or an empty string; tips fall back to an empty string only.
 */
package com.lib.common.product.device;

import android.content.Context;
import android.text.TextUtils;

import com.lib.common.CommonApp;
import com.lib.common.R;
import com.lib.common.bean.SchemaBean;
import com.lib.common.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class M200LGKDp extends LaserBaseDp {
    private static final String TAG = "M200LGKDp";


    //faultlist

    //m300l
    static Map<String, Integer> faultTitleMapM300L = new HashMap<>();

    static Map<String, Integer> faultTipMapM300L = new HashMap<>();

    /**
     * Keys are single bit values written in decimal, and only an exact match counts. "4" and "8"
     * both give the wheel title, while a combined code such as "12" (4 plus 8), any other string,
     * or null returns 0. Callers must therefore treat 0 as meaning no resource.
     */
    public static int getFaultTitleM300L(String error) {
        faultTitleMapM300L.clear();
        faultTitleMapM300L.put("1", R.string.fault_edge_title);
        faultTitleMapM300L.put("2", R.string.fault_roll_title);
        faultTitleMapM300L.put("4", R.string.fault_wheel_title);
        faultTitleMapM300L.put("8", R.string.fault_wheel_title);
        faultTitleMapM300L.put("16", R.string.fault_garbage_title);
        faultTitleMapM300L.put("32", R.string.fault_land_title);
        faultTitleMapM300L.put("64", R.string.fault_collision_title);
        faultTitleMapM300L.put("128", R.string.fault_no_distrub_enable);
        faultTitleMapM300L.put("256", R.string.fault_fan_abnormal);
        faultTitleMapM300L.put("512", R.string.fault_power_low);
        faultTitleMapM300L.put("1024", R.string.fault_robot_stuck);
        faultTitleMapM300L.put("2048", R.string.fault_recharging_failed);
        faultTitleMapM300L.put("4096", R.string.fault_mopping_abnormal);
        faultTitleMapM300L.put("8192", R.string.fault_upgrade_abnormal);
        faultTitleMapM300L.put("16384", R.string.fault_virtual_wall_abnormal);
        faultTitleMapM300L.put("32768", R.string.battery_err_title);
        return faultTitleMapM300L.containsKey(error) ? faultTitleMapM300L.get(error) : 0;
    }

    /**
     * Mirrors getFaultTitleM300L key for key, using its own shared map, and returns the matching
     * tip resource or 0.
     */
    public static int getFaultTipM300L(String error) {
        faultTipMapM300L.clear();
        faultTipMapM300L.put("1", R.string.fault_edge_tip);
        faultTipMapM300L.put("2", R.string.fault_roll_tip);
        faultTipMapM300L.put("4", R.string.fault_wheel_tip);
        faultTipMapM300L.put("8", R.string.fault_wheel_tip);
        faultTipMapM300L.put("16", R.string.fault_garbage_tip);
        faultTipMapM300L.put("32", R.string.fault_land_tip);
        faultTipMapM300L.put("64", R.string.fault_collision_tip);
        faultTipMapM300L.put("128", R.string.fault_no_distrub_enable_tip);
        faultTipMapM300L.put("256", R.string.fault_fan_abnormal_tip);
        faultTipMapM300L.put("512", R.string.fault_power_low_tip);
        faultTipMapM300L.put("1024", R.string.fault_robot_stuck_tip);
        faultTipMapM300L.put("2048", R.string.fault_recharging_failed_tip);
        faultTipMapM300L.put("4096", R.string.fault_mopping_abnormal_tip);
        faultTipMapM300L.put("8192", R.string.fault_upgrade_abnormal_tip);
        faultTipMapM300L.put("16384", R.string.fault_virtual_wall_abnormal_tip);
        faultTipMapM300L.put("32768", R.string.battery_err_tip);
        return faultTipMapM300L.containsKey(error) ? faultTipMapM300L.get(error) : 0;
    }

    /**
     * Uses the main fault schema with the "dp_fault_" prefix; the overload below gives the order
     * of fallbacks.
     */
    public static String getFaultTitle(String error) {
        return getFaultTitle(error, DpHelper.getFaultSchemaBean(), "dp_fault_");
    }

    /**
     * Same resolution as getFaultTitle, but through the extended fault schema and the
     * "dp_fault_extend_1_" prefix.
     */
    public static String getFaultExtendTitle(String error) {
        return getFaultTitle(error, DpHelper.getFaultExtendSchemaBean(), "dp_fault_extend_1_");
    }

    /**
     * Tries the translated title first, then the composed key, and gives an empty string when the
     * schema has no name for the code. For example, if the schema data maps 4 to "x", error "4"
     * builds "dp_fault_x". That key's text for the current language is returned if present;
     * otherwise "dp_fault_x" itself is returned.
     */
    private static String getFaultTitle(String error, SchemaBean faultSchemaBean, String key) {
        Context context = CommonApp.getContext();
        if (faultSchemaBean != null) {
            Object o = faultSchemaBean.getData();
            if (o instanceof HashMap) {
                HashMap<String, String> map = (HashMap<String, String>) o;
                // Throws NumberFormatException when error is null or not a decimal integer, and
                // nothing here catches it.
                int errorInt = Integer.valueOf(error);
                // The lookup passes the parsed Integer rather than the original string, so a match
                // needs Integer keys in the schema data at runtime.
                String errorKey = map.get(errorInt);
                if (TextUtils.isEmpty(errorKey)) {
                    return getFaultTitle(error, "", context);
                } else {
                    key = key + errorKey;
                    HashMap<String, Map<String, String>> mapMap = DeviceManager.getInstance().getFaultLanguage();
                    // With no language tables loaded at all, the bare key is returned so that the
                    // caller still has something to show.
                    if (mapMap.isEmpty()) {
                        LogUtil.i(TAG, "faultLanguage is empty.");
                        return getFaultTitle(error, key, context);
                    } else {
                        // getLanguage yields a lowercase code such as "en", so the language tables
                        // must be keyed by those codes.
                        String language = Locale.getDefault().getLanguage();
                        Map<String, String> map1 = mapMap.get(language);
                        if (map1 == null) {
                            return getFaultTitle(error, key, context);
                        } else {
                            String title = map1.get(key);
                            if (TextUtils.isEmpty(title)) {
                                return getFaultTitle(error, key, context);
                            } else {
                                return title;
                            }
                        }
                    }
                }
            } else {
                return getFaultTitle(error, "", context);
            }
        } else {
            return getFaultTitle(error, "", context);
        }
    }

    /**
     * Shared fallback for every untranslated branch: it ignores error and context and returns key,
     * which is either "" or the composed key.
     */
    private static String getFaultTitle(String error, String key, Context context) {
        return key;
    }

    public static String getFaultTip(String error) {
        return getFaultTip(error, DpHelper.getFaultSchemaBean(), "dp_fault_");
    }

    public static String getFaultExtendTip(String error) {
        return getFaultTip(error, DpHelper.getFaultExtendSchemaBean(), "dp_fault_extend_1_");
    }

    /**
     * Unlike the title path, every miss yields "", never the key. No empty-table check is needed
     * here, because get on an empty map returns null and that also gives "".
     */
    private static String getFaultTip(String error, SchemaBean faultSchemaBean, String key) {
        if (faultSchemaBean != null) {
            Object o = faultSchemaBean.getData();
            if (o instanceof HashMap) {
                HashMap<String, String> map = (HashMap<String, String>) o;
                String errorKey = map.get(Integer.valueOf(error));
                if (TextUtils.isEmpty(errorKey)) {
                    return "";
                } else {
                    // The tip key adds "_detail", so the example name "x" gives
                    // "dp_fault_x_detail".
                    key = key + errorKey + "_detail";
                    String language = Locale.getDefault().getLanguage();
                    HashMap<String, Map<String, String>> mapMap = DeviceManager.getInstance().getFaultLanguage();
                    Map<String, String> map1 = mapMap.get(language);
                    if (map1 == null) {
                        return "";
                    } else {
                        String title = map1.get(key);
                        return TextUtils.isEmpty(title) ? "" : title;
                    }
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
