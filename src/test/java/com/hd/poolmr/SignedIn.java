package com.hd.poolmr;

import android.content.Intent;
import android.os.Looper;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts and devices of the sign-in and device-cloud stand-in, made the way the app's own
 * screens make them (register with a verification code, sign in, pairing).
 */
public final class SignedIn {
    public static final String CODE = "86";
    public static final String PASSWORD = "pool2024";

    private SignedIn() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A new account, signed in. */
    public static User newAccount(String email) {
        register(email);
        return signIn(email);
    }

    /** Signs email in and saves the session and country the way LoginActivity does. */
    public static User signIn(String email) {
        Constant.countryCode = CODE;
        PrefUtil.getDefault().saveString("CountryCode", CODE);
        ThingHomeSdk.getUserInstance().loginWithEmail(CODE, email, PASSWORD, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                PrefUtil.getDefault().saveString("Session", user.getSid());
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return ThingHomeSdk.getUserInstance().getUser();
    }

    /** Asks for a sign-up verification code for the user name and returns the code sent. */
    public static String verifyCode(String userName, String countryCode) {
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(userName, "", countryCode, 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        return LocalCloud.get().lastVerifyCode(countryCode, userName, 1);
    }

    public static void register(String email) {
        ThingHomeSdk.getUserInstance().registerAccountWithEmail(CODE, email, PASSWORD,
                verifyCode(email, CODE), new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        idle();
    }

    /** A device of productId paired to the signed-in account's home. */
    public static DeviceBean device(String productId) throws Exception {
        DeviceBean bean = LocalCloud.get().createDevice(productId, -1, null, null, false);
        idle();
        return bean;
    }
}
