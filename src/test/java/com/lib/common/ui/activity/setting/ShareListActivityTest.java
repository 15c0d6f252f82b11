/*
 * Walks the share flow from settings through the share list to the share form, picking a country
 * from the country list and entering an account. The picker's result is handed to the form with
 * receiveResult. Tests check several cases: a valid share closes the form and stores one share,
 * the country search narrows the list, and a missing country, a missing account or an unknown
 * account each leaves the form open with a toast.
 */
package com.lib.common.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.ui.activity.CountryListActivity;
import com.lib.common.ui.view.countrycode.CountryListView;
import com.lib.common.ui.view.countrycode.CountryViewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing the robot with another account, its country code picked from the country list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareListActivityTest {

    @Test
    public void shareToAnAccountWithAPickedCountry() throws Exception {
        // Signing in once and out creates the account the robot is later shared with, which the
        // successful share needs.
        LibTestSupport.signIn("friend@mail.example");
        ThingHomeSdk.getUserInstance().logout(null);
        DeviceBean bean = LibTestSupport.newR5(null);
        ShareToActivity shareTo = shareTo(bean);

        CountryListActivity countries = LibTestSupport.openNext(shareTo, R.id.et_country, CountryListActivity.class);
        CountryListView list = countries.findViewById(R.id.listview);
        int uk = -1;
        // Scans every entry and keeps the index of the last one whose number is "44".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("44".equals(((CountryViewBean) list.getAdapter().getItem(i)).getNumber())) {
                uk = i;
            }
        }
        list.performItemClick(null, uk, uk);
        assertTrue(countries.isFinishing());
        // Copies the picker's result code and intent into the form as if it had been started for a
        // result. This is what makes the country field end with +44.
        shadowOf(shareTo).receiveResult(new Intent(shareTo, CountryListActivity.class),
                shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertTrue(((TextView) shareTo.findViewById(R.id.et_country)).getText().toString().endsWith("+44"));

        ((EditText) shareTo.findViewById(R.id.et_account)).setText("friend@mail.example");
        shareTo.findViewById(R.id.btn_share).performClick();
        LibTestSupport.idle();
        assertTrue(shareTo.isFinishing());
        assertEquals(1, LocalCloud.get().sharesOf(bean.devId).size());
    }

    /** The share form, opened from the share list's add button. */
    private static ShareToActivity shareTo(DeviceBean bean) throws Exception {
        ShareListActivity shares = LibTestSupport.openNext(LibTestSupport.openSettings(bean), R.id.r_share, ShareListActivity.class);
        return LibTestSupport.openNext(shares, R.id.btn_add_share, ShareToActivity.class);
    }

    @Test
    public void countrySearchNarrowsTheList() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ShareToActivity shareTo = shareTo(bean);
        CountryListActivity countries = LibTestSupport.openNext(shareTo, R.id.et_country, CountryListActivity.class);
        CountryListView list = countries.findViewById(R.id.listview);
        ((EditText) countries.findViewById(R.id.input_search_query)).setText(" kingdom ");
        // Filtering is polled for up to 200 rounds of 10 ms until one entry remains. The padded,
        // lower-case " kingdom " is expected to match only the entry with code 44.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            LibTestSupport.idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("44", shadowOf(countries).getResultIntent().getStringExtra(CountryListActivity.PHONE_CODE));
    }

    @Test
    public void shareWithoutACountryAsksForOne() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ShareToActivity shareTo = shareTo(bean);
        ((EditText) shareTo.findViewById(R.id.et_account)).setText("friend@mail.example");
        shareTo.findViewById(R.id.btn_share).performClick();
        LibTestSupport.idle();
        assertEquals(shareTo.getString(R.string.hint_country_tip), LibTestSupport.lastToast());
        assertFalse(shareTo.isFinishing());
    }

    @Test
    public void shareIsRefusedWithoutAnAccountAndForAnUnknownOne() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ShareToActivity shareTo = shareTo(bean);
        ((TextView) shareTo.findViewById(R.id.et_country)).setText("United Kingdom +44");
        shareTo.findViewById(R.id.btn_share).performClick();
        LibTestSupport.idle();
        assertEquals(shareTo.getString(R.string.dev_share_email_tip), LibTestSupport.lastToast());

        ((EditText) shareTo.findViewById(R.id.et_account)).setText("nobody@mail.example");
        shareTo.findViewById(R.id.btn_share).performClick();
        LibTestSupport.idle();
        // An account that never signed up is refused with a toast naming it, and no share is
        // stored.
        assertTrue(LibTestSupport.lastToast().contains("nobody@mail.example"));
        assertFalse(shareTo.isFinishing());
        assertEquals(0, LocalCloud.get().sharesOf(bean.devId).size());
    }
}
