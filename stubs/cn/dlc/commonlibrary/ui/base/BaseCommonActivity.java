// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// the base of every screen. onCreate sets the content view from getLayoutID(), binds the
// ButterKnife fields and runs the init hooks; it also offers the waiting dialog, toasts and the
// small navigation helpers the screens call. Views are built in code, no resources are used.
package cn.dlc.commonlibrary.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import cn.dlc.commonlibrary.ui.base.mvp.UiView;

public abstract class BaseCommonActivity extends AppCompatActivity implements UiView {

    /** The activity itself, for the screens that pass "a context" around. */
    protected Context mContext;

    private Dialog mWaitingDialog;
    private TextView mWaitingText;
    private Toast mOneToast;
    private boolean mStarted;
    private boolean mResumed;

    /**
     * Order: beforeSetContentView(), setContentView(getLayoutID()), ButterKnife.bind(this), then
     * initContentView(), initViewData() and initViewEvent(). All of it has run when a subclass's
     * onCreate continues after super.onCreate, so bound fields and what the hooks set are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeSetContentView();
        int layoutId = getLayoutID();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        initContentView();
        initViewData();
        initViewEvent();
    }

    /** Layout of the screen; 0 sets no content view. */
    protected abstract int getLayoutID();

    /** Runs before the content view is set (window features, themes). */
    protected void beforeSetContentView() {
    }

    /** Runs once the views are bound: set up the views themselves. */
    protected void initContentView() {
    }

    /** Runs after initContentView: load the screen's data. */
    public void initViewData() {
    }

    /** Runs last: attach the listeners. */
    public void initViewEvent() {
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(int stringId) {
        showToast(getString(stringId));
    }

    @Override
    public void showToast(String message) {
        if (message == null) {
            return;
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOneToast(int stringId) {
        showOneToast(getString(stringId));
    }

    /** Replaces the toast this screen showed last, so messages never pile up. */
    @Override
    public void showOneToast(String message) {
        if (message == null) {
            return;
        }
        if (mOneToast != null) {
            mOneToast.cancel();
        }
        mOneToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        mOneToast.show();
    }

    @Override
    public void showWaitingDialog(int contentsId, boolean cancelable) {
        showWaitingDialog(getString(contentsId), cancelable);
    }

    /**
     * Shows one waiting dialog per screen (a spinner and the message; an empty message shows the
     * spinner alone). Calling it again while it shows only changes the message and cancelability.
     */
    @Override
    public void showWaitingDialog(String message, boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mWaitingDialog == null) {
            mWaitingDialog = createWaitingDialog();
        }
        mWaitingText.setText(message);
        mWaitingText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.setCanceledOnTouchOutside(cancelable);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    @Override
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    public boolean isActivityStarted() {
        return mStarted;
    }

    @Override
    public boolean isActivityResumed() {
        return mResumed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        mStarted = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissWaitingDialog();
        if (mOneToast != null) {
            mOneToast.cancel();
        }
        super.onDestroy();
    }

    private Dialog createWaitingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(16);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(96));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        ProgressBar progress = new ProgressBar(this);
        progress.setIndeterminate(true);
        box.addView(progress, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mWaitingText = new TextView(this);
        mWaitingText.setTextColor(Color.WHITE);
        mWaitingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mWaitingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        box.addView(mWaitingText, textParams);

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
