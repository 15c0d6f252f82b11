/*
 * A non-cancelable dialog that offers to start an over-the-air update through IThingOta and then
 * shows its progress until the update ends. The constructor first shows the confirm layout. The OK
 * button, or an upgradeType of 2 right away, swaps to the upgrade layout and calls upgrade, which
 * registers the callbacks and only then starts the OTA. Progress values travel through mHandler to
 * the progress views. Each ending callback releases the OTA object and closes the dialog, and only
 * success reaches UpdateListener.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;
import com.hjq.toast.ToastUtils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.bean.OTAErrorMessageBean;

public class OTAUpdateDialog extends Dialog {
    TextView mTvContent;
    LinearLayout confirmLayout, upgradeLayout;
    Button mBtnOk, mBtnDismiss;
    TextView mTvProgress;
    CircularProgressBar progressBar;
    private UpdateListener mUpdateListener;

    public OTAUpdateDialog(Context context, IThingOta ota, String content, int upgradeType, UpdateListener updateListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        mUpdateListener = updateListener;
        setContentView(R.layout.dialog_ota);
        // Back presses and outside taps cannot close it, so only the cancel button or an OTA
        // result ends the dialog.
        setCancelable(false);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnDismiss = (Button) findViewById(R.id.btn_cancel);
        confirmLayout = (LinearLayout) findViewById(R.id.layout_confirm);
        upgradeLayout = (LinearLayout) findViewById(R.id.layout_upgrade);
         progressBar = (CircularProgressBar) findViewById(R.id.loadinView);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        mTvContent.setText(content);

        mBtnDismiss.setOnClickListener(v -> {
            dismiss();
        });

        mBtnOk.setOnClickListener(v -> {
            // 确定升级
            confirmLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
            upgrade(context, ota);

        });
        // 强制升级
        if(upgradeType == 2){
            confirmLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
            upgrade(context, ota);
        }
    }

    private void upgrade(Context context, IThingOta ota) {
        // The listener is set before startOta so that no callback from this run is missed.
        ota.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int type) {
                Log.i("OtaLog", "升级成功");
                // Every ending callback calls ota.onDestroy and dismisses the dialog. This one
                // also shows a success toast and calls mUpdateListener, which therefore must be
                // non-null.
                ota.onDestroy();
                ToastUtils.show(context.getResources().getString(R.string.upgrade_success));

                OTAUpdateDialog.this.dismiss();

                mUpdateListener.updateSuccess();
            }

            @Override
            public void onFailure(int type, String code, String error) {
                Log.i("OtaLog", "升级失败"+ error);
                ota.onDestroy();
                // The error text from the callback is shown as it is, and UpdateListener is not
                // told.
                ToastUtils.show(error);

                OTAUpdateDialog.this.dismiss();
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean errorBean) {
                Log.i("OtaLog", "升级失败" + code);
                ota.onDestroy();

                OTAUpdateDialog.this.dismiss();
            }

            @Override
            public void onStatusChanged(int type, int statu) {

            }

            @Override
            public void onProgress(int type, int progress) {
                Log.i("OtaLog", "升级进度" + progress);
                // The progress is boxed into a Message with what 1, so it reaches the views
                // through mHandler on the thread that created the dialog, not on the thread
                // calling onProgress.
                Message message = Message.obtain();
                message.what = 1;
                message.obj  = progress;
                mHandler.sendMessage(message);
            }

            @Override
            public void onTimeout(int type) {
                Log.i("OtaLog", "升级超时");
                ota.onDestroy();

                OTAUpdateDialog.this.dismiss();
            }
        });

        ota.startOta();
    }


    public interface UpdateListener {
        /**
         * 升级成功
         */
        void updateSuccess();
    }

    /**
     * Built with the no-argument constructor while the dialog is being constructed, so it uses the
     * looper of the thread that creates the dialog.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1:

                    // Only what 1 is handled: for progress 45 the bar is set to 45 and the label
                    // reads "45 %".
                    int progress = (int)msg.obj;
                    progressBar.setProgress(progress);
                    mTvProgress.setText(String.valueOf(progress) + " %");
                    break;
            }
        }
    };
}
