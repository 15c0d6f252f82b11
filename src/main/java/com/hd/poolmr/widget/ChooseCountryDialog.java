/*
 * Builds its list in onCreate, so the countries load when the dialog is first shown, not when it
 * is constructed. The adapter is filled from LanguageUtils.getCountries. A tap writes the chosen
 * code and localized name into Constant's static fields, reports them to the listener and then
 * closes the sheet. Cancel only closes.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.CountryAdapter;
import com.hd.poolmr.bean.CountryBean;
import com.hd.poolmr.utils.LanguageUtils;

/**
 * Bottom sheet listing the countries of assets/country.json. A tap makes the country the one the
 * account calls use (Constant.countryCode and countryName), then tells the listener.
 */
public class ChooseCountryDialog extends Dialog {
    private final CountryListener mListener;

    public ChooseCountryDialog(Context context, CountryListener listener) {
        super(context, R.style.BottomDialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_country);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and the height of the content, docked at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CountryAdapter adapter = new CountryAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setNewData(LanguageUtils.getCountries(getContext()));
        adapter.setOnItemClickListener((parent, holder, position) -> {
            CountryBean country = adapter.getItem(position);
            // The name follows the language saved in preferences under "language", default "en":
            // only "zh" selects the Chinese name, and any other value selects the English one.
            boolean chinese = PrefUtil.getDefault().getString("language", "en").equals("zh");
            Constant.countryCode = country.getCountry_code();
            // These static fields are shared across the app, so the choice holds for later calls
            // until it is changed again; this dialog does not write it to preferences.
            Constant.countryName = chinese ? country.getCountry_name_cn() : country.getCountry_name_en();
            if (mListener != null) {
                // The listener receives the values just written, so it sees the same name and code
                // as Constant.
                mListener.onCountryChoose(Constant.countryName, Constant.countryCode);
            }
            // Dismissed after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss();
        });
    }

    public interface CountryListener {
        void onCountryChoose(String countryName, String countryCode);
    }
}
