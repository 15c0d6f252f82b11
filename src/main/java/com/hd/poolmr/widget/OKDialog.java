/*
 * A bottom-anchored message dialog that shows the given text and closes when its single button is
 * tapped; nothing is reported back to the caller.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * 确定框
 */
public class OKDialog extends Dialog {
    private TextView mBtnConfirm;
    private TextView mEtContent;


    public OKDialog(Context context, String content) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_ok);
        mEtContent = (TextView) findViewById(R.id.et_content);
        mBtnConfirm = (TextView) findViewById(R.id.btn_ok);

        mEtContent.setText(content);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss, so the dialog closes the same way whether the content
                // text is empty or not.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {

                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }


    public interface OnSelectListener {
        /**
         * 确定按钮点击事件
         */
        void confirm(String string);
    }
}
