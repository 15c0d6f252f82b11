package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * Bottom sheet for a new picture: take a photo, choose one from the album, or cancel. Every
 * choice closes the sheet before the listener is told.
 */
public class TakePhotoDialog extends Dialog implements View.OnClickListener {

    private final OnSelectListener mOnSelectListener;

    public TakePhotoDialog(Context context, OnSelectListener onSelectListener) {
        super(context, R.style.BottomDialog);
        mOnSelectListener = onSelectListener;
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_take_photo);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mOnSelectListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_camera) {
            mOnSelectListener.clickSelectTakePhoto();
        } else if (id == R.id.tv_photo) {
            mOnSelectListener.clickSelectLocal();
        }
    }

    public interface OnSelectListener {
        /** "Take photo" was chosen. */
        void clickSelectTakePhoto();

        /** "Choose from album" was chosen. */
        void clickSelectLocal();
    }
}
