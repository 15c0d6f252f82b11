/*
 * Runs the password reset screen. The user enters an email or numeric account, requests a
 * verification code, then submits that code with a new password. Each edit in the three inputs
 * re-checks whether the submit button is enabled. The bSendSms flag and a 60-second CountDownTimer
 * together block repeated code requests. onViewClick routes taps on the country row, code button,
 * submit button and back button. The code and submit paths choose the email or phone SDK call by
 * testing the account with ParseUtils.isEmail first and ParseUtils.isNumeric second. The SDK
 * callbacks close the waiting dialog and report errors by toast, and a successful reset finishes
 * the activity.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.utils.ClickUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.ChooseCountryDialog;
import com.hd.poolmr.widget.MyEditText;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_sms)
    EditText mEtSms;
    @BindView(R.id.tv_sms)
    TextView mTvSms;
    @BindView(R.id.layout_pwd)
    MyEditText mPwdLayout;
    @BindView(R.id.layout_account)
    MyEditText mAccountLayout;
    @BindView(R.id.tv_forget_tips)
    TextView mTvForgetTips;
    @BindView(R.id.btn_register)
    RegularTextView btnRegister;
    @BindView(R.id.tv_country)
    RegularTextView tvCountry;

    /**
     * Holds the one running resend countdown. It is replaced on each successful send and cancelled
     * in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Gate for code requests. While true, a tap on tv_sms sends a request; it is false from the
     * moment a request starts until that request fails or the countdown finishes.
     */
    private boolean bSendSms = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_foreget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to mTvSms and flipping bSendSms
        // after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        setStatusBarTextColor(this, false);
        // Shows the saved "CountryCode" preference with a leading plus sign.
        tvCountry.setText("+" + PrefUtil.getDefault().getString("CountryCode", null));
        mAccountLayout.setHintText(getString(R.string.email_address));
        // Each of the three inputs gets its own watcher, so editing any of them re-runs
        // setBtnAlpha.
        mAccountLayout.getEtInput().addTextChangedListener(new MyTextWatcher());
        mPwdLayout.getEtInput().addTextChangedListener(new MyTextWatcher());
        mEtSms.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Enables the submit button at full opacity only when the code, account and password are all
     * non-empty; otherwise the button is disabled and drawn at half opacity. Whitespace counts as
     * content, because TextUtils.isEmpty checks only for null or zero length.
     */
    private void setBtnAlpha() {
        String sms = mEtSms.getText().toString();
        String account = mAccountLayout.getEditTextValue();
        String pwd = mPwdLayout.getEditTextValue();
        if (TextUtils.isEmpty(sms) || TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            btnRegister.setEnabled(false);
            btnRegister.setAlpha(0.5f);
        } else {
            btnRegister.setEnabled(true);
            btnRegister.setAlpha(1f);
        }
    }

    @OnClick({R.id.layout_country, R.id.tv_sms, R.id.btn_register, R.id.ib_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_country:
                //选择地区
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                ChooseCountryDialog chooseCountryDialog = new ChooseCountryDialog(this, new ChooseCountryDialog.CountryListener() {
                    @Override
                    public void onCountryChoose(String countryName, String countryCode) {
                        // Only the label and the account hints change here; this callback stores
                        // the chosen code nowhere else.
                        tvCountry.setText("+" + countryCode);
                        mAccountLayout.setHintText(getString(R.string.email_address));
                        mAccountLayout.setHintTitleText(getString(R.string.email_address));
                    }
                });
                chooseCountryDialog.show();
                break;
            case R.id.tv_sms:
                //验证码
                if (!bSendSms) return;
                String mAccountOrEmail = mAccountLayout.getEditTextValue();
                if (TextUtils.isEmpty(mAccountOrEmail)) {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                // Email is tested before numeric, so an account matching both takes the email
                // route. Anything matching neither gets the same toast as an empty account, and no
                // request starts.
                if (ParseUtils.isEmail(mAccountOrEmail)) {
                    sendEmailSms(mAccountOrEmail);
                } else if (ParseUtils.isNumeric(mAccountOrEmail)) {
                    sendPhoneSms(mAccountOrEmail);
                } else {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                break;
            case R.id.btn_register:
                //提交
                String mCount = mAccountLayout.getEditTextValue();// 手机号或邮箱
                String smsCode = mEtSms.getText().toString();
                String newPwd = mPwdLayout.getEditTextValue();
                // Checks run in a fixed order and stop at the first failure with one toast:
                // account present, password present, length 6 to 16 inclusive, allowed characters,
                // then code present. Example: a 5-character password shows the too-short message,
                // a 17-character one shows the too-long message, and a 16-character one passes.
                if (TextUtils.isEmpty(mCount)) {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    showOneToast(getResources().getString(R.string.input_pwd));
                    return;
                }
                if (newPwd.length() > 16) {
                    showOneToast(getResources().getString(R.string.The_password_is_too_long));
                    return;
                }

                if (newPwd.length() < 6) {
                    showOneToast(getResources().getString(R.string.The_password_is_too_short));
                    return;
                }

                //有不允许的特殊字符
                if (!ParseUtils.pwdMatcher(newPwd)) {
                    showOneToast(getString(R.string.pwd_tips));
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    showOneToast(getResources().getString(R.string.input_sms));
                    return;
                }
                //判断邮箱号
                if (ParseUtils.isEmail(mCount)) {
                    resetWithEmail(mCount, newPwd, smsCode);
                } else if (ParseUtils.isNumeric(mCount)) {
                    resetWithPhone(mCount, newPwd, smsCode);
                } else {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                }
                break;
            case R.id.ib_back:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailSms(String mAccountFromUI) {
        showWaitingDialog(getResources().getString(R.string.send_sms_ing), true);
        // bSendSms is cleared before the asynchronous call, so a second tap cannot start another
        // request while this one is pending.
        bSendSms = false;
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(mAccountFromUI, "", Constant.countryCode, 3, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                // bSendSms stays false after success; only the countdown's onFinish sets it back
                // to true.
                startSmsCountDownTimer();
            }

            @Override
            public void onError(String code, String error) {
                // Re-opens sending at once so the user can retry after a failure.
                bSendSms = true;
                dismissWaitingDialog();
                // The toast shows the error_msg text followed by code, "--" and the SDK message.
                // For example, code "X" with error "Y" appends "X--Y".
                showOneToast(getResources().getString(R.string.error_msg) + code + "--" + error);
            }
        });
    }

    /**
     * Cancels any earlier timer first, so two countdowns never write to mTvSms at once. The timer
     * runs 60 seconds with one tick per second, and the label shows whole seconds left by integer
     * division: 42,700 ms left shows "42s". onFinish re-opens sending and switches the label to
     * the resend text.
     */
    private void startSmsCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSms.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                bSendSms = true;
                mTvSms.setText(getResources().getString(R.string.resend));
            }
        }.start();
    }

    /**
     * 发送手机号码验证码
     */
    private void sendPhoneSms(String mAccountFromUI) {
        showWaitingDialog(getResources().getString(R.string.send_sms_ing), true);
        bSendSms = false;
        // Same SDK call and arguments as the email path; only the error toast differs, showing the
        // SDK message alone.
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(mAccountFromUI, "", Constant.countryCode, 3, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                startSmsCountDownTimer();
            }

            @Override
            public void onError(String code, String error) {
                bSendSms = true;
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }

    /**
     * 邮件获取code后重置
     */
    private void resetWithEmail(String account, String newPwd, String code) {
        showWaitingDialog(getResources().getString(R.string.commiting), true);
        // Passes Constant.countryCode together with the account, the code the user typed and the
        // new password. On success the screen closes. On error it stays open with the inputs
        // intact, so the user can correct them and resubmit.
        ThingHomeSdk.getUserInstance().resetEmailPassword(Constant.countryCode, account, code, newPwd, new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                Toast.makeText(ForgetPwdActivity.this, getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }

    /**
     * 手机获取code 后重置
     */
    private void resetWithPhone(String account, String newPwd, String code) {
        showWaitingDialog(getResources().getString(R.string.commiting), true);
        // Mirrors resetWithEmail but uses the phone reset call.
        ThingHomeSdk.getUserInstance().resetPhonePassword(Constant.countryCode, account, code, newPwd, new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(ForgetPwdActivity.this, getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                dismissWaitingDialog();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }


    /**
     * Returns true for "86", "852" or "853". ccode must be non-null, because equals is called on
     * it.
     */
    public boolean isChina(String ccode) {
        return ccode.equals("86")
                || ccode.equals("852")
                || ccode.equals("853");
    }


    /**
     * 判断pref是否是中国地区
     */
    public boolean isChina() {
        // Applies the same three-code test to the "CountryCode" preference, passing
        // Constant.countryCode as the default. The preference is read up to three times.
        if (PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("86") || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("852") || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("853")) {
            return true;
        }
        return false;
    }

    /**
     * Shared watcher type. Only onTextChanged acts, re-checking the submit button on every edit.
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
