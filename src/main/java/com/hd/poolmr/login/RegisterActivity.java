/*
 * Registration screen that collects an account (an email address or a digits-only phone number), a
 * password and a verification code, checks them locally, then asks ThingHomeSdk to send a code or
 * to create the account. initData attaches text watchers so setBtnAlpha enables the register
 * button only while all three fields are non-empty, and it builds the tappable privacy-policy
 * text. bSendSms and mCountDownTimer work together: starting a send request clears the flag, and
 * either a send error or the end of the 60-second countdown sets it again. countryCode comes from
 * preferences, can be replaced by the country picker, and is passed to every SDK call; a
 * successful registration stores the session id and finishes with RESULT_OK.
 */
package com.hd.poolmr.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.CountryActivity;
import com.hd.poolmr.activity.WebViewActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.MyEditText;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_sms)
    EditText mEtSms;
    @BindView(R.id.tv_sms)
    TextView mTvSms;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.layout_account)
    MyEditText mAccountLayout;
    @BindView(R.id.layout_pwd)
    MyEditText mPwdLayout;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_tips)
    TextView mTvRegisterTips;
    @BindView(R.id.tv_checkbox)
    TextView mTvTips;
    @BindView(R.id.btn_register)
    RegularTextView btnRegister;

    /**
     * Drives the 60-second resend countdown shown in mTvSms; kept so that a new countdown or
     * onDestroy can cancel the running one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Gate for the send-code button, where true means a request may be sent; taps while a request
     * is pending or the countdown runs are ignored.
     */
    private boolean bSendSms = true;

    /**
     * Dialling code without the '+', passed to every SDK call; initData replaces this initial
     * value with the stored preference, which can be null, and the country picker can replace it
     * later.
     */
    private String countryCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        setStatusBarTextColor(this, false);
        // With no stored "CountryCode" this yields null, and onViewClick then stops a register
        // click after validation, since it registers only when countryCode is non-null.
        countryCode = PrefUtil.getDefault().getString("CountryCode", null);
        Log.e("countryCode", String.valueOf(countryCode));
        // The label gets a leading '+', so a stored "86" displays as "+86".
        mTvCountry.setText("+"+PrefUtil.getDefault().getString("CountryCode", null));
        PrefUtil.getDefault().getString("language", "zh");
        mAccountLayout.setHintText(getString(R.string.email_address));
        mAccountLayout.setHintTitleText(getString(R.string.email_address));
        mTvRegisterTips.setText(getString(R.string.register_email_tips));

        // The whole privacy_txt2 string becomes one link, with a color_black_text foreground and a
        // transparent background span over its full length.
        SpannableString span2 = new SpannableString(getResources().getString(R.string.privacy_txt2));
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                // Opens WebViewActivity with the privacy URL, mode 0, the app name as title and
                // the tap time in milliseconds.
                intent.putExtra("param_url", RegisterActivity.this.getResources().getString(R.string.privacy_url));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", RegisterActivity.this.getResources().getString(R.string.app_name));
                intent.putExtra("clickTime", System.currentTimeMillis());
                // A negative request code means no result is delivered back to onActivityResult.
                startActivityForResult(intent, -1);
            }
        };
        span2.setSpan(clickable, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black_text)), 0, span2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent)), 0, span2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The plain privacy_txt goes first and the link after it; LinkMovementMethod is what lets
        // the ClickableSpan receive taps.
        mTvTips.append(getResources().getString(R.string.privacy_txt));
        mTvTips.append(span2);
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());

        // Each of the three fields gets its own watcher, and any edit recomputes the button state.
        mAccountLayout.getEtInput().addTextChangedListener(new MyTextWatcher());
        mPwdLayout.getEtInput().addTextChangedListener(new MyTextWatcher());
        mEtSms.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Enables the register button at full opacity only when the code, account and password are all
     * non-empty, and otherwise disables it at half opacity; the content itself is checked later in
     * onViewClick.
     */
    private void setBtnAlpha() {

        if (!TextUtils.isEmpty(mEtSms.getText().toString()) && !TextUtils.isEmpty(mAccountLayout.getEditTextValue()) && !TextUtils.isEmpty(mPwdLayout.getEditTextValue())) {
            btnRegister.setEnabled(true);
            btnRegister.setAlpha(1.0f);
        } else {
            btnRegister.setEnabled(false);
            btnRegister.setAlpha(0.5f);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Single click handler for the register button, send-code label, country row and back button,
     * dispatched by view id.
     */
    @OnClick({R.id.btn_register, R.id.tv_sms, R.id.layout_country, R.id.ib_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Checks run in a fixed order and stop at the first failure with a toast:
                // agreement box, country chosen, account, password present, length 6 to 16,
                // pwdMatcher, then the code. For example, a 5-character password stops at
                // pwd_simple before pwdMatcher runs.
                if (!mCheckbox.isChecked()) {
                    showOneToast(getResources().getString(R.string.Please_agree_with_the_User_Agreement_Privacy_Policy));
                    return;
                }
                String account = mAccountLayout.getEditTextValue();
                String sms = mEtSms.getText().toString();
                String pwd = mPwdLayout.getEditTextValue();

                // A country label still showing the select_country prompt means no country has
                // been picked.
                if (mTvCountry.getText().toString().equals(getString(R.string.select_country))) {
                    showOneToast(getResources().getString(R.string.choose_country));
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showOneToast(getResources().getString(R.string.input_pwd));
                    return;
                }
                if (pwd.length() < 6) {
                    showOneToast(getResources().getString(R.string.pwd_simple));
                    return;
                }
                if (pwd.length() > 16) {
                    showOneToast(getResources().getString(R.string.The_password_is_too_long));
                    return;
                }
                if (!ParseUtils.pwdMatcher(pwd)) {
                    showOneToast(getString(R.string.pwd_tips));
                    return;
                }
                if (TextUtils.isEmpty(sms)) {
                    showOneToast(getResources().getString(R.string.sms_tips));
                    return;
                }

                // Email-shaped accounts go to email registration, digits-only accounts go to phone
                // registration, and anything else gets a toast.
                if (countryCode != null) {
                    if (ParseUtils.isEmail(account)) {
                        if (!ParseUtils.isEmail(account)) {
                            showOneToast(getString(R.string.email_address));
                        } else {
                            registerWithEmail(account, pwd, sms);
                        }
                    } else if (ParseUtils.isNumeric(account)){
                        registerWithPhone(account, pwd, sms);
                    }else {
                        showOneToast(getString(R.string.mobile_phone));
                    }
                }
                break;
            case R.id.tv_sms:
                // Returns without a toast while a request is pending or the countdown is running.
                if (!bSendSms) {
                    return;
                }
                String username = mAccountLayout.getEditTextValue();
                if (TextUtils.isEmpty(username)) {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                // Uses the same routing as registration: email, digits only, or rejected.
                if (ParseUtils.isEmail(username)) {
                    sendEmailSms(username);
                } else if (ParseUtils.isNumeric(username)) {
                    sendPhoneSms(username);
                }else {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                }
                break;
            case R.id.layout_country:
                // Request code 2 is the value onActivityResult checks for.
                startActivityForResult(new Intent(this, CountryActivity.class), 2);
                break;
            case R.id.ib_back:
                finishActivity();
                break;
        }
    }

    /**
     * Requests a verification code for an email account with type 1. bSendSms is cleared before
     * the call, so repeat taps are ignored. On success the countdown starts and the flag stays
     * false until it finishes; on error the flag is restored and the SDK's message is shown.
     */
    public void sendEmailSms(String username) {
        showWaitingDialog("", true);
        bSendSms = false;
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(username, "", countryCode, 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                bSendSms = true;
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                startSmsCountDownTimer();
            }
        });
    }

    /**
     * Cancels any earlier timer, then counts down 60000 ms in 1000 ms ticks. The label shows whole
     * seconds left, so 59400 ms remaining displays "59s". onFinish allows sending again and shows
     * the resend text.
     */
    private void startSmsCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSms.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                bSendSms = true;
                mTvSms.setText(getResources().getString(R.string.resend));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Same call and flag handling as sendEmailSms, with the phone number as the user name.
     */
    private void sendPhoneSms(String phoneNumber) {
        showWaitingDialog("", true);
        bSendSms = false;
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName( phoneNumber,"",countryCode, 1, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                startSmsCountDownTimer();
            }

            @Override
            public void onError(String s, String s1) {
                bSendSms = true;
                dismissWaitingDialog();
                showOneToast(s1);
            }
        });
    }

    /**
     * On success, stores the returned session id under "Session" and Constant.countryCode under
     * "CountryCode", then finishes with RESULT_OK. On error, only the dialog is dismissed and the
     * SDK message is shown, so the entered values stay in place.
     */
    private void registerWithEmail(String email, String pwd, String verifyCode) {
        showWaitingDialog(getResources().getString(R.string.registering), true);
        ThingHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, email, pwd, verifyCode, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                dismissWaitingDialog();
                showOneToast(getResources().getString(R.string.register_success));
                PrefUtil.getDefault().saveString("Session", user.getSid());
                PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissWaitingDialog();
                showOneToast(errorMessage);
            }
        });
    }

    /**
     * Phone variant of registerWithEmail that also stores Constant.countryName under
     * "CountryName"; its waiting dialog has an empty message.
     */
    private void registerWithPhone(String username, String pwd, String verifyCode) {
        showWaitingDialog("", true);
        ThingHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, username, pwd, verifyCode, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                dismissWaitingDialog();
                PrefUtil.getDefault().saveString("Session", user.getSid());
                PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                PrefUtil.getDefault().saveString("CountryName", Constant.countryName);
                showOneToast(getResources().getString(R.string.register_success));
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String s1, String s2) {
                dismissWaitingDialog();
                showOneToast(s2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the picker's answer, with request code 2 and result code 2. The returned
        // code replaces countryCode and the label, so "852" shows "+852"; a null intent leaves
        // both unchanged.
        if (resultCode == 2 && requestCode == 2) {
            if (data != null) {
                data.getStringExtra("countryName");
                countryCode = data.getStringExtra("countryCode");
                mTvCountry.setText("+"+countryCode);
            }
        }
    }

    public boolean isChina(String cc) {
        // True only for "86", "852" or "853"; cc must be non-null because equals is called on it.
        return cc.equals("86") || cc.equals("852") || cc.equals("853");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setBtnAlpha();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
