/*
 * Centered dialog with a title, a text field and two buttons. OK passes the field's text to
 * OnSelectListener.confirm and then closes the dialog, while Cancel only closes it.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * description 文本修改Dialog
 */
public class ModifyDialog extends Dialog {

    private Button mBtnConfirm; // 确定
    private Button mBtnDismiss; // 取消
    private EditText mEtContent; // 内容
    private TextView mTvTitle;

    public ModifyDialog(Context context, String title, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);

        setContentView(R.layout.dialog_modify);

        mTvTitle = findViewById(R.id.tv_title);
        mEtContent = findViewById(R.id.et_content);
        mBtnConfirm = findViewById(R.id.btn_ok);
        mBtnDismiss = findViewById(R.id.btn_cancel);

        mTvTitle.setText(title);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, so an empty string reaches the listener
                // too; onSelectListener must be non-null or this tap throws.
                onSelectListener.confirm(mEtContent.getText().toString());
                dismiss();
            }
        });

        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Called only from the OK button, with the text the field holds at that moment.
     */
    public interface OnSelectListener {
        void confirm(String content);
    }


}
