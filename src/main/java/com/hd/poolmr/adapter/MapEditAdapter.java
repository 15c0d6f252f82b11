package com.hd.poolmr.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.MapEditBean;

/**
 * The entries of the map edit sheets: icon and title; an entry that cannot be used now is dimmed.
 */
public class MapEditAdapter extends RvCommonAdapter<MapEditBean, BaseViewHolder> {

    public MapEditAdapter(Context context) {
        super(context, R.layout.adapter_map_edit);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, MapEditBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        TextView title = holder.getView(R.id.tv_title);
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
        holder.itemView.setAlpha(item.isClick() ? 1f : 0.4f);
    }
}
