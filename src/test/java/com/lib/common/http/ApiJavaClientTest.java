/*
 * Tests the library's vendor account calls against the local vendor backend service. The service
 * starts once for the class and the library is initialized before each test, then each test takes
 * a freshly registered, signed-in account from vendorAccount. The tests cover the session state
 * stored after login, server-side rejection of a wrong password, and what happens when a token
 * expires.
 */
package com.lib.common.http;

import android.content.Intent;

import com.hd.poolmr.activity.HomeActivity;
import com.lib.common.CommonApp;
import com.lib.common.LibTestSupport;
import com.lib.common.http.data.LoginData;
import com.lib.common.http.data.UserData;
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
        /**
         * Starts the backend once for the whole class before any test runs.
         */
        @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    @Before
    public void library() {
        // Re-initialized before each test so each one runs on a library set up for the current
        // test application.
        new CommonApp().initialize(LibTestSupport.app());
    }

    @Test
    public void signedCallsRegisterAndSignIn() throws Exception {
        LoginData login = LibTestSupport.vendorAccount("robot2024");
        // A successful login stores the returned token and a login flag in shared preferences.
        assertEquals(login.getToken(), SharedPre.getInstance().getString("token"));
        assertTrue(SharedPre.getInstance().getBoolean("IS_LOGIN"));

        LibTestSupport.Answer<UserData> user = new LibTestSupport.Answer<>();
        // A signed call made with the stored token returns the same account's data.
        ApiJavaClient.appUserInfos(user);
        assertEquals(login.getEmail(), user.await().result.getEmail());
    }

    @Test
    public void passwordTravelsAsItsMd5() throws Exception {
        LoginData login = LibTestSupport.vendorAccount("robot2024");
        LibTestSupport.Answer<LoginData> wrong = new LibTestSupport.Answer<>();
        // Logging in with the hash itself must fail: the client hashes whatever password it is
        // given, so the backend receives the hash of the hash.
        ApiJavaClient.appLogin(login.getEmail(), MD5Util.md5("robot2024"), "86", wrong);
        assertEquals("400", wrong.await().code);
        assertEquals("Wrong account or password", wrong.msg);
    }

    @Test
    public void expiredTokenOpensTheHostsLogoutScreen() throws Exception {
        // The logout screen is set before the token expires, since the expired answer is what
        // opens it.
        HiRobotActivity.setLogoutActivity(HomeActivity.class);
        LoginData login = LibTestSupport.vendorAccount("robot2024");
        VendorBackend.expireToken(login.getToken());

        LibTestSupport.Answer<UserData> user = new LibTestSupport.Answer<>();
        ApiJavaClient.appUserInfos(user);
        // Besides failing the call with 601, the client starts the logout screen and updates the
        // two flags checked below.
        assertEquals("601", user.await().code);
        Intent next = shadowOf(LibTestSupport.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPre.getInstance().getBoolean("TOKEN_EXPIRE"));
        assertFalse(SharedPre.getInstance().getBoolean("IS_LOGIN"));
    }
}
