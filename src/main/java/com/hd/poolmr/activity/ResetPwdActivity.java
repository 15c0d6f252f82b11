package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.hd.poolmr.login.LoginActivity;
import com.hd.poolmr.utils.ParseUtils;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Changes the password of the signed-in account, opened from the profile screen. The account
 * (its email, else its phone number) is fixed; the user asks for a verification code for it
 * (type 3, password reset), then enters the code and the new password twice. The new password
 * follows the rules of sign-up and of the forgot-password screen: 6 to 16 characters, letters and
 * digits (ParseUtils.pwdMatcher).
 * <p>
 * A new password ends the account's sessions, so on success the user is signed out the way the
 * profile screen's logout does it and lands on the login screen with the back stack cleared.
 */
public class ResetPwdActivity extends BaseActivity {

    /** Verification code type of a password reset. */
    private static final int CODE_TYPE_RESET_PASSWORD = 3;

    private TitleBar mTitleBar;
    private TextView mTvAccount;
    private EditText mEtSms;
    private TextView mTvSms;
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private TextView mBtnCommit;

    /** Account name as the cloud knows it: the email, or the phone number without country code. */
    private String mAccount = "";
    private String mCountryCode = "";
    private boolean mIsEmail;

    private CountDownTimer mCountDownTimer;
    /** false while a code request or the 60 s resend countdown runs. */
    private boolean bSendSms = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar = findViewById(R.id.titlebar);
        mTvAccount = findViewById(R.id.tv_account);
        mEtSms = findViewById(R.id.et_sms);
        mTvSms = findViewById(R.id.tv_sms);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mBtnCommit = findViewById(R.id.btn_commit);

        mTitleBar.leftExit(this);
        mTitleBar.setTitle(getString(R.string.label_layout_modify_pwd));
        initAccount();
        mTvSms.setOnClickListener(v -> sendCode());
        mBtnCommit.setOnClickListener(v -> commit());
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initAccount() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            mIsEmail = true;
            mAccount = user.getEmail();
            mCountryCode = TextUtils.isEmpty(user.getPhoneCode()) ? Constant.countryCode : user.getPhoneCode();
            mTvAccount.setText(mAccount);
        } else if (!TextUtils.isEmpty(user.getMobile())) {
            mIsEmail = false;
            // The mobile reads "<country code>-<number>".
            String mobile = user.getMobile();
            int dash = mobile.lastIndexOf('-');
            mAccount = dash >= 0 ? mobile.substring(dash + 1) : mobile;
            String code = dash > 0 ? mobile.substring(0, dash) : user.getPhoneCode();
            mCountryCode = TextUtils.isEmpty(code) ? Constant.countryCode : code;
            mTvAccount.setText("+" + mCountryCode + " " + mAccount);
        }
    }

    private void sendCode() {
        if (!bSendSms) {
            return;
        }
        if (TextUtils.isEmpty(mAccount)) {
            showOneToast(R.string.input_correct_account);
            return;
        }
        bSendSms = false;
        showWaitingDialog(R.string.send_sms_ing, true);
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(mAccount, "", mCountryCode, CODE_TYPE_RESET_PASSWORD, new IResultCallback() {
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
                mTvSms.setText(R.string.resend);
            }
        }.start();
    }

    private void commit() {
        String smsCode = mEtSms.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString();
        String confirmPwd = mEtConfirmPwd.getText().toString();
        if (TextUtils.isEmpty(mAccount)) {
            showOneToast(R.string.input_correct_account);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showOneToast(R.string.input_sms);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showOneToast(R.string.input_pwd);
            return;
        }
        if (newPwd.length() > 16) {
            showOneToast(R.string.The_password_is_too_long);
            return;
        }
        if (newPwd.length() < 6) {
            showOneToast(R.string.The_password_is_too_short);
            return;
        }
        if (!ParseUtils.pwdMatcher(newPwd)) {
            showOneToast(R.string.pwd_tips);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showOneToast(R.string.profile_pwd_not_same);
            return;
        }
        showWaitingDialog(R.string.commiting, false);
        IResetPasswordCallback callback = new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                showOneToast(R.string.profile_pwd_changed_login);
                signOut();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        };
        if (mIsEmail) {
            ThingHomeSdk.getUserInstance().resetEmailPassword(mCountryCode, mAccount, smsCode, newPwd, callback);
        } else {
            ThingHomeSdk.getUserInstance().resetPhonePassword(mCountryCode, mAccount, smsCode, newPwd, callback);
        }
    }

    /** The old session is gone with the old password: sign out and start again at the login. */
    private void signOut() {
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                exitLogin();
            }

            @Override
            public void onError(String code, String error) {
                exitLogin();
            }
        });
    }

    /** Clears the same stored session state as the profile screen's logout. */
    private void exitLogin() {
        SubmitEquipmentRequest.getInstance().removeDeviceIdList(this);
        PrefUtil.getDefault().saveLong("homeId", 0l);
        PrefUtil.getDefault().saveString("Session", "");
        PrefUtil.getDefault().saveString("CountryCode", "");
        Constant.homeId = -1;
        Constant.countryName = "";
        Constant.countryCode = "";
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }
}
