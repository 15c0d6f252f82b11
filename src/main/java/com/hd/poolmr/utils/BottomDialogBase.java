package com.hd.poolmr.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * A dialog that slides up from the bottom over the full width. Subclasses set their content in
 * their constructor; onCreate() runs when the dialog is first shown.
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {
        super(context, R.style.BottomDialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    protected abstract void onCreate();
}
