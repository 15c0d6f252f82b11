/*
 * Fills each switch-map row with a LaserMapBean's file name and a MapView preview, and opens a
 * confirmation dialog when the row's frame is tapped. One CommonDialog is shared by all rows of
 * the adapter; it is built on the first tap and reused afterward.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.widget.CommonDialog;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.RegularTextView;

/**
 * 地图切换
 */
public class SwitchMapAdapter extends RvCommonAdapter<LaserMapBean, BaseViewHolder> {

    /**
     * Created lazily by replaceMap and kept for the adapter's lifetime.
     */
    private CommonDialog commonDialog;

    public SwitchMapAdapter ( Context context ) {
        super(context, R.layout.adapter_switch_map);
    }

    @Override
    public void convertViewHolder ( BaseViewHolder holder, LaserMapBean laserMapBean, int position ) {
        RegularTextView tv_map_name = (RegularTextView) holder.getView(R.id.tv_map_name);
        MapView map_view = (MapView) holder.getView(R.id.map_view);
        FrameLayout mFlSwitchMap = (FrameLayout) holder.getView(R.id.fl_switch_map);
        // A bean without data shows an empty name instead of failing.
        tv_map_name.setText(laserMapBean.data != null ? laserMapBean.data.fileName : "");
        map_view.setMapData(laserMapBean);

        // A new listener is set on every bind, so a recycled row's old listener is replaced.
        mFlSwitchMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                replaceMap();
            }
        });
    }

    /**
     * Reapplies the title, button texts and listener on each call before showing, so the reused
     * dialog always carries the switch-map texts.
     */
    private void replaceMap ( ) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext);
        }
        commonDialog
                .setDialogTitleText(mContext.getResources().getString(R.string.laser_load_map_hint))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.laser_switch))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onCancel ( ) {

                    }

                    @Override
                    public void onClick ( ) {

                    }
                })
                .showDialog();

    }
}
