/*
 * Lists countries, each row showing a name and the country code with a leading plus sign. The
 * display language saved under the "language" preference picks the Chinese or the English name.
 * The base adapter supplies the rows through getItem.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.CountryBean;

public class CountryAdapter extends SimpleRecyclerAdapter<CountryBean, CountryAdapter.ViewHolder> {
    private Context context;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View findViewById, int viewType) {
        return new ViewHolder(findViewById);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CountryBean item = getItem(position);
            // The preference defaults to "en", so only a stored value of exactly "zh" shows
            // Chinese names; any other value, such as "fr", falls to the English name. The code
            // text is built the same way in both branches, so code 86 shows as +86.
            if (PrefUtil.getDefault().getString("language", "en").equals("zh")) {
                holder.mTvName.setText(item.getCountry_name_cn());
                holder.mTvAreaCode.setText("+" + item.getCountry_code());
            } else {
                holder.mTvName.setText(item.getCountry_name_en());
                holder.mTvAreaCode.setText("+" + item.getCountry_code());
            }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_area_code)
        TextView mTvAreaCode;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_country_item;
    }
}
