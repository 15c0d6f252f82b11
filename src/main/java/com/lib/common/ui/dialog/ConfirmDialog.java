/*
 * Builds a centred confirmation popup with a title, an optional body text and OK/Cancel buttons,
 * all set up in the constructor from one layout. The constructor inflates the layout, sizes the
 * window, looks up the views and wires both buttons, so every setter can be called right after
 * construction and before show(). A button tap first closes the dialog and then forwards to the
 * single registered OnDialogClickListener. For OK, the close happens only while the dismiss flag
 * is true.
 */
package com.lib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.common.R;

/**
 * 自定义dialog
 */
public class ConfirmDialog extends Dialog {
	private Context context;
	private Button cancelBtn;
	private Button okBtn;
	private OnDialogClickListener dialogClickListener;
	private TextView titleTv;
	private TextView tv_content;
	/**
	 * True by default; when false, an OK tap leaves the dialog open and the listener must close
	 * it.
	 */
	private boolean isDismissMissOnOkClick;

	public ConfirmDialog(Context context) {
		super(context);
		this.context = context;
		this.isDismissMissOnOkClick = true;
		initalize();
	}

	private void initalize() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_sdk_confirm, null);
		setContentView(view);
		initWindow();
		// These lookups must come after setContentView, because Dialog.findViewById searches the
		// content set on the dialog's window.
		titleTv = (TextView) findViewById(R.id.title_name);
		okBtn = (Button) findViewById(R.id.btn_ok);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		tv_content = (TextView) findViewById(R.id.tv_content);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dismiss is requested before the listener runs, so the callback sees the
				// dialog already closing.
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
				// Cancel always dismisses, whatever the OK dismiss flag says.
				dismiss();
				if (dialogClickListener != null) {
					dialogClickListener.onCancelClick();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setContent(String content) {
		tv_content.setText(content);
		// Forces the body visible, whatever its state in the layout, so text set here always
		// shows.
		tv_content.setVisibility(View.VISIBLE);
	}

	/**
	 * Use this instead of setContent when the text carries clickable spans.
	 */
	public void setContentChar(CharSequence content) {
		//使超链接有响应事件
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		tv_content.setText(content);
		tv_content.setVisibility(View.VISIBLE);
	}

	public void setOkBtnColor(int color) {
		// The color argument is a color resource id, resolved through the context, not a packed
		// ARGB value.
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
		// A fully transparent background, so only the layout's own drawing shows around the
		// content.
		ColorDrawable drawable = new ColorDrawable(0);
		mWindow.setBackgroundDrawable(drawable);
		getWindow().setWindowAnimations(R.style.NoAnimationDialog);
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// The width is 85 % of the screen width in pixels, truncated: on a 1080-pixel-wide screen,
		// 1080 * 0.85 = 918.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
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
