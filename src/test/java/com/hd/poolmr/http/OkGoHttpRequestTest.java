/*
 * Tests of how OkGoHttpRequest reports mower-cloud replies to an HttpRequestLinstenter. `await`
 * hands a recording listener to the call and polls the main looper for up to 1200 rounds of 25 ms
 * (about 30 s). Success records "success", and failure records the code and the message. The tests
 * cover an expired-token reply, an HTTP error status and an unreachable host.
 */
package com.hd.poolmr.http;

import android.os.Looper;

import com.hd.poolmr.R;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * How OkGoHttpRequest turns the mower cloud's answers into listener calls.
 */
@RunWith(RobolectricTestRunner.class)
public class OkGoHttpRequestTest {

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /** Runs the call and idles the main looper until the listener hears back. */
    private static String[] await(java.util.function.Consumer<HttpRequestLinstenter> call) throws InterruptedException {
        // Slot 0 holds "success" or the failure code as text, and slot 1 holds the failure
        // message. Slot 0 is still null if no answer came in time.
        String[] result = new String[2];
        call.accept(new HttpRequestLinstenter() {
            @Override
            public void onSuccessful(Object data) {
                result[0] = "success";
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = String.valueOf(code);
                result[1] = msg;
            }
        });
        for (int i = 0; i < 1200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }

    @Test
    public void expiredTokenReplyIsReportedAs411() throws Exception {
        // The mower-device request gets the expired-token reply, which reaches the listener as
        // code 411 with the http_client_fial text.
        String[] result = await(listener -> SubmitEquipmentRequest.getInstance().getAWSDevice(RuntimeEnvironment.getApplication(), listener));
        assertEquals("411", result[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.http_client_fial), result[1]);
    }

    @Test
    public void serverStatusGoesToTheListener() throws Exception {
        // An unknown path on the mower cloud answers 404, and that HTTP status is passed to
        // onFailure as the code.
        HttpConfig config = new HttpConfig.Builder().setHttpUrl("https://api.mower-cloud.example/api/v1/unknown")
                .setDataModel(RequestBean.class).setJson(new HashMap<>()).create();
        String[] result = await(listener -> OkGoHttpRequest.getInstance().onPostJson(RuntimeEnvironment.getApplication(), config, listener));
        assertEquals("404", result[0]);
    }

    @Test
    public void unreachableServerGoesToTheListener() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection fails. The listener
        // gets code -1 with the net_fial text.
        HttpConfig config = new HttpConfig.Builder().setHttpUrl("https://127.0.0.1:1/api/v1/unknown")
                .setDataModel(RequestBean.class).setJson(new HashMap<>()).create();
        String[] result = await(listener -> OkGoHttpRequest.getInstance().onPostJson(RuntimeEnvironment.getApplication(), config, listener));
        assertEquals("-1", result[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_fial), result[1]);
    }
}
