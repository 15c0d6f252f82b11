/*
 * Builds a centred input popup with a title, one text field and OK/Cancel buttons, all set up in
 * the constructor. Unlike the confirm dialog, neither button closes it by default. OK dismisses
 * only after setDismissMissOnOkClick(true), and Cancel never dismisses on its own. The listener
 * therefore decides when to close, usually after reading getContent().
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.common.R;

/**
 * EditText弹窗
 */
public class EditTextDialog extends Dialog {
	private Context context;
	private EditText et_content;
	private Button cancelBtn;
	private Button okBtn;
	private OnDialogClickListener dialogClickListener;
	private TextView titleTv;
	private boolean isDismissMissOnOkClick;

	public EditTextDialog(Context context) {
		super(context);
		this.context = context;
		// False, so an OK tap keeps the dialog open, for example while the entered text is
		// checked.
		this.isDismissMissOnOkClick = false;
		initalize();
	}

	private void initalize() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_sdk_edittext, null);
		setContentView(view);
		initWindow();
		titleTv = (TextView) findViewById(R.id.title_name);
		okBtn = (Button) findViewById(R.id.btn_ok);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		et_content = (EditText) findViewById(R.id.et_content);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDismissMissOnOkClick) {
					dismiss();
				}
				if (dialogClickListener != null) {
					dialogClickListener.onOKClick();
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only notifies the listener; with no listener set, the Cancel button does
				// nothing.
				if (dialogClickListener != null) {
					dialogClickListener.onCancelClick();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}


	public String getContent() {
		// Reads the field text at call time; an empty field gives an empty string.
		return et_content.getText().toString();
	}

	public void setOkBtnColor(int color) {
		okBtn.setTextColor(ContextCompat.getColor(context, color));
	}

	/**
	 * 设置弹框点击完ok后是否需要dismiss
	 * 
	 * @param value
	 */
	public void setDismissMissOnOkClick(boolean value) {
		isDismissMissOnOkClick = value;
	}

	public void setOkBtnText(String text) {
		okBtn.setText(text);
	}

	public void setCancelBtnText(String text) {
		cancelBtn.setText(text);
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	public Button getOkBtn() {
		return okBtn;
	}

	public void hideCancelBtn() {
		cancelBtn.setVisibility(View.GONE);
	}

	private void initWindow() {
		Window mWindow = getWindow();
		ColorDrawable drawable = new ColorDrawable(0);
		mWindow.setBackgroundDrawable(drawable);
		getWindow().setWindowAnimations(R.style.NoAnimationDialog);
		// The keyboard is hidden when the dialog opens, and the window pans rather than resizes
		// when the keyboard appears.
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// 80 % of the screen width, truncated: a 1080-pixel screen gives 864 pixels.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
		lp.gravity = Gravity.CENTER;
		mWindow.setAttributes(lp);
	}

	public void setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
		this.dialogClickListener = dialogClickListener;
	}

	public interface OnDialogClickListener {
		public void onOKClick();
		public void onCancelClick();
	}
}
