/*
 * Builds a centred single-button notice that shows a message, with configurable button text. The
 * constructor inflates the layout, sizes the window and wires the button. The button's text view
 * and the layout around it both respond to taps. Each tap closes the dialog and then calls
 * onOKClick on the registered listener, if there is one.
 */
package com.lib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.common.R;

public class WarningDialog extends Dialog {
    private Context context;
    private RelativeLayout r_ok;
    private TextView tv_ok, tv_info;

    private OnDialogClickListener dialogClickListener;

    public WarningDialog(Context context) {
        super(context);
        this.context = context;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sdk_warning, null);
        setContentView(view);
        initWindow();
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        r_ok = (RelativeLayout) findViewById(R.id.r_ok);
        // Both the label and its container handle taps, so a tap anywhere on the button area has
        // the same effect.
        tv_ok.setOnClickListener(v -> {
            dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onOKClick();
            }
        });
        r_ok.setOnClickListener(v -> {
            dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onOKClick();
            }
        });
    }

    public void setBtnText(String text) {
        tv_ok.setText(text);
    }

    public void setContent(String content) {
        tv_info.setText(content);
    }

    private void initWindow() {
        Window mWindow = getWindow();
        // A transparent window background, so only the layout's drawing shows.
        ColorDrawable drawable = new ColorDrawable(0);
        mWindow.setBackgroundDrawable(drawable);
        // The keyboard is hidden when the dialog opens, and the window pans rather than resizes if
        // the keyboard appears.
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 80 % of the screen width, truncated to whole pixels: a 1080-pixel screen gives 864.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
    }

    public void setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface OnDialogClickListener {
        void onOKClick();

        void onCancelClick();
    }
}
