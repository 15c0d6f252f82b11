package com.lib.common.http;

import android.content.Intent;

import com.hd.poolmr.activity.HomeActivity;
import com.lib.common.CommonApp;
import com.lib.common.LibTestSupport;
import com.lib.common.http.data.LoginData;
import com.lib.common.http.data.UserData;
import com.lib.common.http.interfaces.ICallback;
import com.lib.common.http.util.MD5Util;
import com.lib.common.sdk.HiRobotActivity;
import com.lib.common.util.SharedPre;

import example.services.OutsideServices;
import example.services.VendorBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's vendor account calls against the backend (signed requests, MD5 passwords, token
 * expiry).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJavaClientTest {
    private static int accounts;

    /** What a call answered: a result, or an error code and message. */
    static class Answer<T> implements ICallback<T> {
        volatile boolean done;
        T result;
        String code;
        String msg;

        @Override
        public void onSuccess(T obj) {
            result = obj;
            done = true;
        }

        @Override
        public void onFailed(String code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 400 && !done; i++) {
                LibTestSupport.idle();
                Thread.sleep(25);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    @Before
    public void library() {
        new CommonApp().initialize(LibTestSupport.app());
    }

    /** Registers a new vendor account with password and signs it in. */
    static LoginData registerAndLogin(String password) throws Exception {
        String email = "factory" + (++accounts) + "@robot.example";
        Answer<String> sent = new Answer<>();
        ApiJavaClient.appSendEmailCode(email, "86", 1, sent);
        assertEquals(null, sent.await().code);
        Answer<LoginData> registered = new Answer<>();
        ApiJavaClient.appRegister(email, password, "86", VendorBackend.lastCode(email, "register"), registered);
        assertEquals(null, registered.await().code);
        Answer<LoginData> login = new Answer<>();
        ApiJavaClient.appLogin(email, password, "86", login);
        assertEquals(null, login.await().code);
        return login.result;
    }

    @Test
    public void signedCallsRegisterAndSignIn() throws Exception {
        LoginData login = registerAndLogin("robot2024");
        assertEquals(login.getToken(), SharedPre.getInstance().getString("token"));
        assertTrue(SharedPre.getInstance().getBoolean("IS_LOGIN"));

        Answer<UserData> user = new Answer<>();
        ApiJavaClient.appUserInfos(user);
        assertEquals(login.getEmail(), user.await().result.getEmail());
    }

    @Test
    public void passwordTravelsAsItsMd5() throws Exception {
        LoginData login = registerAndLogin("robot2024");
        Answer<LoginData> wrong = new Answer<>();
        ApiJavaClient.appLogin(login.getEmail(), MD5Util.md5("robot2024"), "86", wrong);
        assertEquals("400", wrong.await().code);
        assertEquals("Wrong account or password", wrong.msg);
    }

    @Test
    public void expiredTokenOpensTheHostsLogoutScreen() throws Exception {
        HiRobotActivity.setLogoutActivity(HomeActivity.class);
        LoginData login = registerAndLogin("robot2024");
        VendorBackend.expireToken(login.getToken());

        Answer<UserData> user = new Answer<>();
        ApiJavaClient.appUserInfos(user);
        assertEquals("601", user.await().code);
        Intent next = shadowOf(LibTestSupport.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPre.getInstance().getBoolean("TOKEN_EXPIRE"));
        assertFalse(SharedPre.getInstance().getBoolean("IS_LOGIN"));
    }
}
