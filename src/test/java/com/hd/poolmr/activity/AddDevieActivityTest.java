/*
 * Tests the add-device catalogue and the choice of pairing method. The first category is the
 * cleaning one. Its first product starts SetNetWorkStepActivity with an S3-series bean, and that
 * screen offers a single Bluetooth tab whose button starts BluetoothConnectActivity. Two further
 * tests cover the permission dialog, shown when fine location is denied, and the location settings
 * that open instead of pairing when location is off. RecyclerViews are measured and laid out by
 * hand so that their rows exist before they are read or tapped.
 */
package com.hd.poolmr.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.AddDeviceBean;

import example.services.OutsideServices;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import android.content.Context;
import android.location.LocationManager;

import static com.hd.poolmr.activity.Provisioning.app;
import static com.hd.poolmr.activity.Provisioning.idle;
import static com.hd.poolmr.activity.Provisioning.open;
import static com.hd.poolmr.activity.Provisioning.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the product to add and the pairing method.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDevieActivityTest {

    @BeforeClass
    public static void services() {
        // Runs once before any test in the class.
        OutsideServices.ensureStarted();
    }

    @Before
    public void phone() {
        // Every test starts from the same signed-in phone on the network "Home".
        Provisioning.signedInPhone("Home");
    }

    /** Taps the first product of the first category of the catalogue. */
    private static void tapFirstProduct(AddDevieActivity activity) {
        RecyclerView titles = activity.findViewById(R.id.title_recyclerview);
        // Measuring with zero specs, which are UNSPECIFIED, and laying out at 1080×1920 creates
        // the rows. Without this, getChildAt(0) returns null.
        titles.measure(0, 0);
        titles.layout(0, 0, 1080, 1920);
        // Each category row holds its own product list, which needs its own layout pass before its
        // first child exists.
        RecyclerView products = titles.getChildAt(0).findViewById(R.id.recyclerView);
        products.measure(0, 0);
        products.layout(0, 0, 1080, 600);
        products.getChildAt(0).performClick();
    }

    @Test
    public void poolRobotS3IsPairedOverBluetooth() {
        AddDevieActivity activity = open(AddDevieActivity.class, null);
        RecyclerView titles = activity.findViewById(R.id.title_recyclerview);
        titles.measure(0, 0);
        titles.layout(0, 0, 1080, 1920);
        TextView category = titles.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.classification_clean), category.getText().toString());

        tapFirstProduct(activity);
        Intent next = nextStarted();
        assertEquals(SetNetWorkStepActivity.class.getName(), next.getComponent().getClassName());
        // The chosen product travels as the serializable "ModelData" extra, and its series selects
        // the pairing options of the next screen.
        assertEquals(AddDeviceBean.SWIM_S3_SERIES, ((AddDeviceBean) next.getSerializableExtra("ModelData")).getSeries());

        SetNetWorkStepActivity step = open(SetNetWorkStepActivity.class, next);
        TabLayout tabs = step.findViewById(R.id.tabLayout);
        // The S3 series offers only the Bluetooth tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals(step.getString(R.string.connect_bluetooth), tabs.getTabAt(0).getText().toString());
        ViewPager pager = step.findViewById(R.id.viewPager);
        TextView hint = pager.findViewById(R.id.tv_help);
        assertEquals(step.getString(R.string.connection_wifi_hint_s3), hint.getText().toString());
        pager.findViewById(R.id.btn_comfirm).performClick();
        assertEquals(BluetoothConnectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingPermissionsAreAskedForThroughTheDialog() {
        // With fine location denied, opening the screen shows the permission tips dialog.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddDevieActivity activity = open(AddDevieActivity.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_permission_tips), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The request only has to include fine location; other permissions may be requested
        // alongside it.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void locationOffOpensTheLocationSettingsInstead() {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Location services are switched off before the screen opens.
        shadowOf(locationManager).setLocationEnabled(false);
        AddDevieActivity activity = open(AddDevieActivity.class, null);

        tapFirstProduct(activity);
        // The tap starts the location settings instead of the pairing step.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        // A second nextStarted of null shows that nothing else was started.
        assertNull(nextStarted());
    }
}
