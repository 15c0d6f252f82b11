/*
 * Fills each custom-menu row from a CustomMenuBean, using the list, inflation and click handling
 * of SimpleRecyclerAdapter. The ViewHolder finds the two text views once, and onBindViewHolder
 * writes the name and a one-line cooking summary into them.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.CustomMenuBean;

/**
 * 自定义食谱列表
 * <p>
 * The custom menus of an air fryer or a dryer: the name, then the time and, when the menu has one
 * (the dryer's have none), the temperature.
 */
public class AirFryCustomMenuAdapter extends SimpleRecyclerAdapter<CustomMenuBean, AirFryCustomMenuAdapter.ViewHolder> {
    /**
     * Used only to read the localised minutes suffix.
     */
    private final Context mContext;

    public AirFryCustomMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_custom_menu;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomMenuBean item = getItem(position);
        holder.mTvName.setText(item.getName());
        // The time is always shown, and the temperature only when it is above zero. For example, a
        // time of 15 and a temperature of 180 give 15 plus the minutes suffix, then two spaces and
        // "180℃". A temperature of 0 leaves just the time part.
        String info = item.getCookTime() + mContext.getString(R.string.air_fry_min);
        if (item.getCookTemp() > 0) {
            info += "  " + item.getCookTemp() + "℃";
        }
        holder.mTvCookInfo.setText(info);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvCookInfo;

        ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvCookInfo = view.findViewById(R.id.tv_cook_info);
        }
    }
}
