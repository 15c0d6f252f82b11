/*
 * Lists devices, each row with a name, an icon, and an online or offline label with a matching
 * indicator background. Rows for product id "P0001" take their state from the bean's cloud flag
 * and show a bundled drawable. Other devices load their icon URL with Glide and read the online
 * flag from the device bean that ThingHomeSdk's data instance holds for the same devId.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Description: 设备列表适配器
 */

public class DeviceAdapter extends SimpleRecyclerAdapter<DeviceBean, DeviceAdapter.ViewHolder> {
    private Context mContext;

    public DeviceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolderInstance(View findViewById, int viewType) {
        return new ViewHolder(findViewById);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_device_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceBean item = getItem(position);
        holder.mTvName.setText(item.getName());
        // The product id is compared exactly, so any other value, even one that differs only in
        // letter case, takes the second branch.
        if (item.getProductId().equals("P0001")) {
            if (item.isCloudOnline()) {
                holder.mTvState.setText(mContext.getResources().getString(R.string.online));
                holder.viewState.setBackgroundResource(R.drawable.shape_state_online);
            } else {
                holder.mTvState.setText(mContext.getResources().getString(R.string.offline));
                holder.viewState.setBackgroundResource(R.drawable.shape_state_offline);
            }
            // Glide loads the bundled cropper drawable here, not a network icon, so every row of
            // this product shows the same image.
            Glide.with(mContext)
                    .load(R.drawable.cropper)
                    .into(holder.mIvIcon);
        } else {
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .into(holder.mIvIcon);
            // The state comes from ThingHomeSdk's current device data, not from the list item, so
            // a row shows a newer value only when it is bound again.
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(item.devId);
            boolean online = device.getIsOnline();
            if (online) {
                holder.mTvState.setText(mContext.getResources().getString(R.string.online));
                holder.viewState.setBackgroundResource(R.drawable.shape_state_online);
            } else {
                holder.mTvState.setText(mContext.getResources().getString(R.string.offline));
                holder.viewState.setBackgroundResource(R.drawable.shape_state_offline);
            }
        }

    }


    /**
     * Each field is filled by ButterKnife.bind in the constructor, so the row layout must contain
     * all five ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.view_state)
        View viewState;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
