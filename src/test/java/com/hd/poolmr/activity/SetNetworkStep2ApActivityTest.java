/*
 * Drives the Wi-Fi entry screen and the no-Wi-Fi screen through Robolectric, with the phone's
 * sign-in and network set up by Provisioning helpers before each screen opens. The first test
 * opens the entry in EZ mode and checks that the current network name is prefilled. It then
 * confirms twice, once with each field empty, and expects a toast each time with no next screen.
 * The second test starts the add-Wi-Fi screen with no network and expects a jump to the system
 * Wi-Fi settings. It then connects the phone and cycles pause and resume so that the screen
 * finishes.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.hd.poolmr.R;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.activity.Provisioning.app;
import static com.hd.poolmr.activity.Provisioning.idle;
import static com.hd.poolmr.activity.Provisioning.nextStarted;
import static com.hd.poolmr.activity.Provisioning.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Wi-Fi entry before activation, and the screen that sends a phone without Wi-Fi to the
 * Wi-Fi settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SetNetworkStep2ApActivityTest {

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * Fills both fields and presses confirm, then idles so that posted work such as toasts and
     * started screens has run before the caller asserts.
     */
    private static void confirm(SetNetworkStep2ApActivity wifi, String name, String password) {
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText(name);
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText(password);
        wifi.findViewById(R.id.btn_comfirm).performClick();
        idle();
    }

    @Test
    public void currentNetworkIsFilledInAndAnEmptyNameOrPasswordIsRefused() {
        // The phone is signed in on network "Home", the same value the next assertion expects in
        // the name field.
        Provisioning.signedInPhone("Home");
        Intent intent = new Intent(app(), SetNetworkStep2ApActivity.class).putExtra("type", SetNetworkStep2ApActivity.TYPE_EZ);
        SetNetworkStep2ApActivity wifi = open(SetNetworkStep2ApActivity.class, intent);
        assertEquals("Home", ((EditText) wifi.findViewById(R.id.et_wifi_name)).getText().toString());

        // An empty name with a real password tests only the name check; the second confirm keeps
        // the name and empties the password, so it tests only the password check.
        confirm(wifi, "", "secret24");
        assertEquals(wifi.getString(R.string.prov_wifi_name_empty), ShadowToast.getTextOfLatestToast());
        // A null from nextStarted is what the test takes as no screen having been opened by the
        // refused confirm.
        assertNull(nextStarted());

        confirm(wifi, "Home", "");
        assertEquals(wifi.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void phoneWithoutWifiIsSentToTheWifiSettingsAndComesBackOnceConnected() {
        // With a null network the phone is not on Wi-Fi, which is the case this screen handles.
        Provisioning.signedInPhone(null);
        Intent intent = new Intent(app(), AddWifiActivity.class).putExtra("isFromDeviceFlag", true);
        ActivityController<AddWifiActivity> controller = Robolectric.buildActivity(AddWifiActivity.class, intent).setup();
        idle();
        controller.get().findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        // The screen stays open while the system settings are in front, so that it can react when
        // the user comes back.
        assertFalse(controller.get().isFinishing());

        Provisioning.connectWifi("Home");
        // The finish is expected only after this pause and resume, which mirrors the user
        // returning from the settings now connected to "Home".
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
