/*
 * Runs the sign-in screen. On first launch it stores a dialing code, then keeps the login button
 * enabled only while both fields hold text. It sends the account to an e-mail or phone login on
 * ThingHomeSdk, chosen by the account's format. After the SDK accepts the credentials,
 * SubmitEquipmentRequest.checkAWSDevice decides whether a second login through onLogin runs. Every
 * outcome of those two requests except an onLogin success with a null body or non-zero code saves
 * the session and country code and opens HomeActivity. The register and forgot-password screens
 * open from here, and a RESULT_OK coming back from registration also leads to HomeActivity.
 */
package com.hd.poolmr.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.ForgetPwdActivity;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.http.HttpRequestLinstenter;
import com.hd.poolmr.http.RequestBean;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.hd.poolmr.utils.ClickUtils;
import com.hd.poolmr.utils.LanguageUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.ChooseCountryDialog;
import com.hd.poolmr.widget.MyEditText;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class LoginActivity extends BaseActivity {
    /**
     * LoginActivity_ViewBinding fills these fields and sets them back to null on unbind, so they
     * hold views only between those two calls.
     */
    @BindView(R.id.layout_account)
    MyEditText mEtAccount;
    @BindView(R.id.layout_pwd)
    MyEditText mEtPwd;
    @BindView(R.id.tv_country)
    TextView mTvCountry;

    @BindView(R.id.layout_country)
    LinearLayout mCountryLayout;
    @BindView(R.id.tv_no_username)
    TextView mTvNoUsername;

    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The country setup below reads and writes the shared "CountryCode" preference, which both
        // login paths later persist again.
        setStatusBarTextColor(this, false);

        // A code is seeded only when nothing or an empty string is stored, so a code saved by an
        // earlier run or login is kept over the device-derived one.
        if (TextUtils.isEmpty(PrefUtil.getDefault().getString("CountryCode", null))) {
            String countryCode = LanguageUtils.getCountryZipCode();
            if (countryCode == null)//默认中国
                countryCode = "86";
            PrefUtil.getDefault().saveString("CountryCode", countryCode);
        }
        // Constant.countryCode is the value both login calls pass to the SDK. Reading it back from
        // preferences makes it match the "+code" label set on the next line.
        Constant.countryCode = PrefUtil.getDefault().getString("CountryCode", null);
        mTvCountry.setText("+" + PrefUtil.getDefault().getString("CountryCode", null));

        initHint();
        // Each edit in either field runs setBtnAlpha, so the button follows the current text. The
        // button keeps its layout state until the first edit, because setBtnAlpha is not called in
        // onCreate.
        mEtAccount.getEtInput().addTextChangedListener(new MyTextWatcher());
        mEtPwd.getEtInput().addTextChangedListener(new MyTextWatcher());
    }
    /**
     * TextUtils.isEmpty treats null and "" alike, so either field being empty disables the button
     * at half opacity. Whitespace counts as text, so a single space in each field enables it.
     */
    private void setBtnAlpha() {
        if (TextUtils.isEmpty(mEtAccount.getEditTextValue()) || TextUtils.isEmpty(mEtPwd.getEditTextValue())) {
            btnLogin.setEnabled(false);
            btnLogin.setAlpha(0.5f);
        } else {
            btnLogin.setEnabled(true);
            btnLogin.setAlpha(1);
        }

    }

    /**
     * Labels come from string resources at runtime rather than from the layout. The password field
     * gets only hint text and no hint title.
     */
    private void initHint() {
        mEtAccount.setHintText(getString(R.string.email_address));
        mEtAccount.setHintTitleText(getString(R.string.email_address));

        mEtPwd.setHintText(getString(R.string.input_pwd1));

        mTvRegister.setText(getString(R.string.no_register1));
        mTvNoUsername.setText(getString(R.string.no_register));
        tvForgetPwd.setText(getString(R.string.forget_pwd));
        btnLogin.setText(getString(R.string.login));

    }

    /**
     * One handler serves six ids. The binding wraps each id in a DebouncingOnClickListener before
     * the call reaches this method.
     */
    @OnClick({R.id.btn_login, R.id.lay_register, R.id.tv_forget_pwd, R.id.layout_country, R.id.tv_no_username, R.id.tv_register})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_country:
                // The country dialog is built and shown only when ClickUtils.isFastClick returns
                // true. Otherwise the click does nothing.
                if (ClickUtils.isFastClick()) {
                    ChooseCountryDialog chooseCountryDialog = new ChooseCountryDialog(LoginActivity.this, new ChooseCountryDialog.CountryListener() {
                        @Override
                        public void onCountryChoose(String country, String countryCode) {
                            // The choice changes only the "+code" label and re-applies the account
                            // hints. The country name argument is not used.
                            mTvCountry.setText("+" + countryCode);
                            mEtAccount.setHintText(getString(R.string.email_address));
                            mEtAccount.setHintTitleText(getString(R.string.email_address));
                        }
                    });
                    chooseCountryDialog.show();
                }
                break;
            case R.id.tv_no_username:
            case R.id.tv_register:
            case R.id.lay_register:
                // All three registration views start the same screen with request code 3.
                // onActivityResult handles whatever it returns.
                startActivityForResult(RegisterActivity.class, 3);
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.btn_login:
                String email = mEtAccount.getEditTextValue();
                String password = mEtPwd.getEditTextValue();

                // Login is blocked while the country label shows exactly the select_country prompt
                // text.
                if (mTvCountry.getText().toString().equals(getString(R.string.select_country))) {
                    showOneToast(getResources().getString(R.string.choose_country));
                    return;
                }

                // Empty checks run in order, account before password, and each one returns after
                // its toast, so only the first problem is reported.
                if (TextUtils.isEmpty(email)) {
                    showOneToast(getResources().getString(R.string.Account_cannot_be_empty));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showOneToast(getResources().getString(R.string.Password_cannot_be_empty));
                    return;
                }
                // Email is tested before isNumeric, so an account that both accept takes the
                // e-mail route.
                if (ParseUtils.isEmail(email)) {
                    loginWithEmail(email, password);
                } else if (ParseUtils.isNumeric(email)) {
                    loginWithPhone(email, password);
                } else {
                    // For an account that neither check accepts, the password is judged first. A
                    // password that fails pwdMatcher shows pwd_tips, and only a passing one gets
                    // the invalid-account message. No login call runs in either case.
                    if (!ParseUtils.pwdMatcher(password)) {
                        Toast.makeText(this, getString(R.string.pwd_tips), Toast.LENGTH_SHORT).show();
                    } else
                        showOneToast(getResources().getString(R.string.input_correct_account));
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result opens HomeActivity and closes this
        // screen. Here the only request started is registration with code 3.
        if (resultCode == RESULT_OK) {

            startActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Chains three asynchronous steps: the SDK e-mail login, checkAWSDevice with the typed
     * account, and, when data.result is true, onLogin with the account and the SDK user's uid.
     * Every callback that ends the chain dismisses the waiting dialog.
     */
    private void loginWithEmail(final String account, String password) {
        showWaitingDialog(getResources().getString(R.string.logining), true);
        ThingHomeSdk.getUserInstance().loginWithEmail(Constant.countryCode, account, password, new ILoginCallback() {
            @Override
            public void onSuccess(final User user) {
                SubmitEquipmentRequest.getInstance().checkAWSDevice(LoginActivity.this, account, new HttpRequestLinstenter() {
                    @Override
                    public void onSuccessful(Object o) {
                        // A true result means the full server login runs. A false result skips
                        // straight to HomeActivity with the fallback values.
                        if (((RequestBean) o).data.result) {
                            SubmitEquipmentRequest.getInstance().onLogin(LoginActivity.this, account, user.getUid(), new HttpRequestLinstenter() {
                                @Override
                                public void onSuccessful(Object o) {
                                    dismissWaitingDialog();
                                    // With a null body or a non-zero code nothing is saved and the
                                    // activity stays open with the dialog already gone.
                                    if (o != null) {
                                        RequestBean requestBean = (RequestBean) o;
                                        if (requestBean.code == 0) {
                                            // Only this branch stores a real access_token and id.
                                            // Every fallback path writes "" and 0 under the same
                                            // keys, so the same keys are always written before
                                            // HomeActivity opens.
                                            PrefUtil.getDefault().saveString("Session", user.getSid());
                                            PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                                            PrefUtil.getDefault().saveString("awsToken", requestBean.data.access_token);
                                            PrefUtil.getDefault().saveInt("awsUserId", requestBean.data.id);
                                            startActivity(HomeActivity.class);
                                            finish();
                                    }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // A failed server login does not block entry. The SDK session
                                    // id is still saved and HomeActivity opens after the toast.
                                    showOneToast("AWS Login Fail");
                                    dismissWaitingDialog();
                                    PrefUtil.getDefault().saveString("Session", user.getSid());
                                    PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                                    PrefUtil.getDefault().saveString("awsToken", "");
                                    PrefUtil.getDefault().saveInt("awsUserId", 0);
                                    startActivity(HomeActivity.class);
                                    finish();
                                }
                            });
                        } else {
                            // A false check result proceeds without a toast, saving the same
                            // fallback values as the failure paths.
                            dismissWaitingDialog();
                            PrefUtil.getDefault().saveString("Session", user.getSid());
                            PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                            PrefUtil.getDefault().saveString("awsToken", "");
                            PrefUtil.getDefault().saveInt("awsUserId", 0);
                            startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // If checkAWSDevice itself fails, the user is told and still enters
                        // HomeActivity with the SDK session only.
                        dismissWaitingDialog();
                        showOneToast("AWS Login Fail");
                        PrefUtil.getDefault().saveString("Session", user.getSid());
                        PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                        PrefUtil.getDefault().saveString("awsToken", "");
                        PrefUtil.getDefault().saveInt("awsUserId", 0);
                        startActivity(HomeActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                // An SDK rejection stops the chain: nothing is saved, the SDK's own error text is
                // shown, and the user stays on this screen.
                dismissWaitingDialog();

                showOneToast(error);
            }
        });
    }

    /**
     * Follows the same three-step chain as loginWithEmail, using loginWithPhonePassword. It
     * differs in three ways: the waiting dialog has an empty message, checkAWSDevice receives the
     * user's uid instead of the account, and onError also logs the code.
     */
    private void loginWithPhone(final String account, String password) {
        showWaitingDialog("", true);
        ThingHomeSdk.getUserInstance().loginWithPhonePassword(Constant.countryCode, account, password, new ILoginCallback() {
            @Override
            public void onSuccess(final User user) {
                SubmitEquipmentRequest.getInstance().checkAWSDevice(LoginActivity.this, user.getUid(), new HttpRequestLinstenter() {
                    @Override
                    public void onSuccessful(Object o) {
                        // Same branching as the e-mail path: true runs onLogin, and false opens
                        // HomeActivity with an empty token and user id 0.
                        if (((RequestBean) o).data.result) {
                            SubmitEquipmentRequest.getInstance().onLogin(LoginActivity.this, account, user.getUid(), new HttpRequestLinstenter() {
                                @Override
                                public void onSuccessful(Object o) {
                                    dismissWaitingDialog();
                                    if (o != null) {
                                        RequestBean requestBean = (RequestBean) o;
                                        // Only code 0 saves the returned token and id. A null body
                                        // or another code leaves the user here with the dialog
                                        // dismissed.
                                        if (requestBean.code == 0) {
                                            PrefUtil.getDefault().saveString("Session", user.getSid());
                                            PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                                            PrefUtil.getDefault().saveString("awsToken", requestBean.data.access_token);
                                            PrefUtil.getDefault().saveInt("awsUserId", requestBean.data.id);

                                            startActivity(HomeActivity.class);
                                            finish();
                                    }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // A server-login failure still lets the user in, with the
                                    // fallback token and id saved alongside the SDK session.
                                    showOneToast("AWS Login Fail");
                                    dismissWaitingDialog();
                                    PrefUtil.getDefault().saveString("Session", user.getSid());
                                    PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                                    PrefUtil.getDefault().saveString("awsToken", "");
                                    PrefUtil.getDefault().saveInt("awsUserId", 0);
                                    startActivity(HomeActivity.class);
                                    finish();
                                }
                            });
                        } else {
                            dismissWaitingDialog();
                            PrefUtil.getDefault().saveString("Session", user.getSid());
                            PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                            PrefUtil.getDefault().saveString("awsToken", "");
                            PrefUtil.getDefault().saveInt("awsUserId", 0);

                            startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    // If the check request fails, HomeActivity opens with an empty awsToken and
                    // awsUserId 0.
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissWaitingDialog();
                        showOneToast("AWS Login Fail");
                        PrefUtil.getDefault().saveString("Session", user.getSid());
                        PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                        PrefUtil.getDefault().saveString("awsToken", "");
                        PrefUtil.getDefault().saveInt("awsUserId", 0);
                        startActivity(HomeActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                // The SDK error code goes only to the log under the tag "loginWithPhone". The user
                // sees only the message text.
                Log.e("loginWithPhone", code + "---" + error);
                dismissWaitingDialog();
                showOneToast(error);

            }
        });
    }


    /**
     * Only onTextChanged acts. The watcher holds no state, so giving each field its own instance
     * behaves the same as sharing one.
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

    /**
     * Reads the stored code, falling back to Constant.countryCode only when the key is missing,
     * and matches 86, 852, 853 or 886. For example, a stored "852" returns true and "1" returns
     * false.
     */
    public boolean isChina() {

        return PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("86")
                || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("852")
                || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("853")
                || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("886");
    }

    /**
     * Matches only 86, 852 and 853, so "886" returns false here. A null argument throws
     * NullPointerException from equals.
     */
    public boolean isChina(String countryCode) {
        return countryCode.equals("86") || countryCode.equals("852") || countryCode.equals("853");
    }


}
