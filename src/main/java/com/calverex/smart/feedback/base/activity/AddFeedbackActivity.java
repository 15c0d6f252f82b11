/*
 * Screen where the user types a feedback message and a contact number, then sends them. onCreate
 * sets up the toolbar, menu and views, then creates the AddFeedbackPresenter, which drives
 * sending. When the send button is tapped, the presenter's sendFeedbackMessage reads the text back
 * through getFeedbackMessage and getFeedbackContact. A text watcher on the message field shows a
 * running count against the presenter's input limit. Tapping the content area dismisses the
 * keyboard.
 */
package com.calverex.smart.feedback.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.feedback.base.presenter.AddFeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Add FeedBack Page
 */
public class AddFeedbackActivity extends BaseActivity implements IAddFeedbackView, View.OnClickListener {
    private static final String TAG = "FeedbackActivity";
    /**
     * Created last in onCreate. The text watcher and click handlers only use it when they fire,
     * after setup has finished.
     */
    private AddFeedbackPresenter mAddFeedbackPresenter;
    public EditText mMessageET;
    private LinearLayout mLinearLayout;
    public EditText mPhoneNumEt;
    private TextView mTvInputTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_help_and_feedback);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mAddFeedbackPresenter = new AddFeedbackPresenter(this, this);
    }

    private void initView() {
        mTvInputTip = findViewById(R.id.tv_input_tip);
        mMessageET = (EditText) findViewById(R.id.message);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_content);
        mMessageET.clearFocus();
        mPhoneNumEt = (EditText) findViewById(R.id.et_phone);

        findViewById(R.id.tv_send).setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is read from the presenter on every edit rather than cached here.
                int inputLimit = mAddFeedbackPresenter.getInputLimit();
                // A null or empty Editable counts as zero characters.
                int currentSize = s == null || s.length() == 0 ? 0 : s.length();

                // Over the limit, the counter turns red. With a limit of 200, typing 205
                // characters shows 205/200 in red, while 150 characters shows a plain 150/200.
                // Nothing here cuts the text.
                if (currentSize > inputLimit) {
                    String temp = String.format("%s/%s", String.valueOf(currentSize), String.valueOf(inputLimit));
                    String colorHtml = "<font color=\"#ff0000\">" + temp + "</font>";
                    mTvInputTip.setText(Html.fromHtml(colorHtml));
                } else {
                    String temp = String.format("%s/%s", String.valueOf(currentSize), String.valueOf(inputLimit));
                    mTvInputTip.setText(temp);
                }
            }
        };
        mMessageET.addTextChangedListener(textWatcher);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the content container hides the keyboard tied to that container's
                // window.
                hideSoftInput(mLinearLayout.getWindowToken());
            }
        });
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_edit_title));
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(R.string.auto_test_enterfeedback_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initPresenter has run.
        if(mAddFeedbackPresenter !=null){
            mAddFeedbackPresenter.onDestroy();
        }
    }

    private void hideSoftInput(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, 2);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.back(this, 4);
    }

    @Override
    public String getFeedbackMessage() {
        // Reads the live editable contents, so the presenter gets whatever is in the field when it
        // sends.
        return mMessageET.getEditableText().toString();
    }

    @Override
    public String getFeedbackContact() {
        return mPhoneNumEt.getEditableText().toString();
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on the send button, so clicks from any other id are
        // ignored.
        if (view.getId() == R.id.tv_send) {
            L.d(TAG, "sendFeedback");
            mAddFeedbackPresenter.sendFeedbackMessage();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
