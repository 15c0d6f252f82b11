/*
 * Shows the country list and returns the one the user taps to the screen that opened it. The list
 * comes from LanguageUtils.getCountries; a tap builds a result intent with the name in the app's
 * language and the dialling code, sets it under code 2 and closes the screen.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.CountryAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CountryBean;
import com.hd.poolmr.utils.LanguageUtils;

/**
 * Country list for registration. A tap answers with result code 2 and the extras "countryName"
 * and "countryCode".
 */
public class CountryActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.select_country));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CountryAdapter adapter = new CountryAdapter(this);
        recyclerView.setAdapter(adapter);
        // The whole list is set once; the screen has no search or reload.
        adapter.setNewData(LanguageUtils.getCountries(this));
        adapter.setOnItemClickListener((parent, holder, position) -> {
            CountryBean country = adapter.getItem(position);
            // Only a stored language of exactly "zh" gives the Chinese name; anything else, or
            // nothing stored, gives the English one.
            boolean chinese = PrefUtil.getDefault().getString("language", "en").equals("zh");
            Intent data = new Intent();
            data.putExtra("countryName", chinese ? country.getCountry_name_cn() : country.getCountry_name_en());
            data.putExtra("countryCode", country.getCountry_code());
            // The caller must check for code 2, not RESULT_OK; backing out returns no data.
            setResult(2, data);
            finish();
        });
    }
}
