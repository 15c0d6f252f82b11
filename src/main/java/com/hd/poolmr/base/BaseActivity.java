/*
 * Base for the app's activities: on create it makes the status bar translucent with dark text,
 * applies the app language and passes WelcomeActivity to LanguageUtils.isLanguageChanged. Toasts
 * go through ToastUtils, and startActivity and startActivityForResult build an Intent from a
 * key-to-value map, copying each entry through putIntent by its runtime type.
 */
package com.hd.poolmr.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import cn.dlc.commonlibrary.ui.base.BaseCommonActivity;

import com.hd.poolmr.activity.WelcomeActivity;
import com.hd.poolmr.utils.LanguageUtils;
import com.hd.poolmr.utils.RomUtils;
import com.hd.poolmr.utils.StatusBarUtils;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.Map;

public abstract class BaseActivity extends BaseCommonActivity {


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明化状态栏
        StatusBarUtils.translucentStatusBar(this, true);
        //设置状态栏文字为深色
        setStatusBarTextColor(this, true);

        LanguageUtils.setAppLanguage( this);

        LanguageUtils.isLanguageChanged ( this, WelcomeActivity.class );
    }

    public void setStatusBarTextColor(Activity activity, boolean darkContent) {
        // romType 3 selects the stock Android setter, 1 the MIUI one and 2 the Flyme one; any
        // other value leaves the status bar text color unchanged.
        int romType = RomUtils.getLightStatusBarAvailableRomType();
        if (romType == 3) {
            StatusBarUtils.setAndroidNativeLightStatusBar(activity, darkContent);
        } else if (romType == 1) {
            StatusBarUtils.MIUISetStatusBarLightMode(activity, darkContent);
        } else if (romType == 2) {
            StatusBarUtils.FlymeSetStatusBarLightMode(activity, darkContent);
        }
    }

    @Override
    public void showToast(int stringId) {
        ToastUtils.show(stringId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Both one-toast variants call the same ToastUtils.show as showToast.
     */
    @Override
    public void showOneToast(int stringId) {
        ToastUtils.show(stringId);
    }

    @Override
    public void showOneToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * 跳转到指定页面的方法
     *
     * @param activity 页面
     * @param map      需要携带的参数
     */
    public void startActivity(Class<?> activity, Map<String, Object> map) {
        // A null map starts the target with no extras.
        Intent intent = new Intent(this, activity);
        if (map != null) {
            for (String key : map.keySet()) {
                //判断类型
                putIntent(intent, key, map.get(key));

            }
        }
        this.startActivity(intent);
    }

    /**
     * 跳转到指定页面并支持返回值
     *
     * @param activity    页面
     * @param map         携带参数
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> activity, Map<String, Object> map, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (map != null) {
            for (String key : map.keySet()) {
                //判断类型
                putIntent(intent, key, map.get(key));

            }

        }
        // The result arrives in this activity's onActivityResult with the same requestCode.
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 判断数据类型进行数据传递
     */
    private void putIntent(Intent intent, String key, Object value) {
        if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        }
    }

}
