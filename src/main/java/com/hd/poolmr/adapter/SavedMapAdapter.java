package com.hd.poolmr.adapter;

import android.content.Context;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.RegularTextView;

/**
 * The S-series robot's saved maps: name and the map drawn small. A tap goes to the item click
 * listener.
 */
public class SavedMapAdapter extends RvCommonAdapter<LaserMapBean, BaseViewHolder> {

    public SavedMapAdapter(Context context) {
        super(context, R.layout.adapter_switch_map);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, LaserMapBean item, int position) {
        RegularTextView name = holder.getView(R.id.tv_map_name);
        MapView mapView = holder.getView(R.id.map_view);
        name.setText(item.data.fileName);
        mapView.setMapData(item);
    }
}
