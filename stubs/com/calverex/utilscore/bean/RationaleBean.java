// Stand-in for the IoT platform SDK (not served by any registry): the texts of a permission rationale
// dialog (the system's OK / Cancel and a plain explanation, when nothing else is set).
package com.calverex.utilscore.bean;

import android.content.Context;

public class RationaleBean {
    private int mTheme;
    private String mPositiveButtonText;
    private String mNegativeButtonText;
    private String rationaleText;

    public RationaleBean(Context context) {
        mPositiveButtonText = context.getString(android.R.string.ok);
        mNegativeButtonText = context.getString(android.R.string.cancel);
        rationaleText = "This function needs a permission. Please allow it.";
    }

    public int getmTheme() {
        return mTheme;
    }

    public void setmTheme(int theme) {
        this.mTheme = theme;
    }

    public String getmPositiveButtonText() {
        return mPositiveButtonText;
    }

    public void setmPositiveButtonText(String text) {
        this.mPositiveButtonText = text;
    }

    public String getmNegativeButtonText() {
        return mNegativeButtonText;
    }

    public void setmNegativeButtonText(String text) {
        this.mNegativeButtonText = text;
    }

    public String getRationaleText() {
        return rationaleText;
    }

    public void setRationaleText(String rationaleText) {
        this.rationaleText = rationaleText;
    }
}
