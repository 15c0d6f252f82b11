/*
 * Binds each category bean to a row holding its title and a nested three-column grid of that
 * category's products. On every bind a fresh DeviceAdapter is built over the category's list and
 * put into the row's inner RecyclerView. Taps in that grid are forwarded to the listener given
 * through setOnItemListener. The listener field is read when the tap happens, so it may be set
 * after rows are bound; while it is null, taps do nothing.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.AddDeviceBean;
import com.hd.poolmr.bean.AddDeviceTitleBean;

import java.util.ArrayList;

/**
 * The add-device catalogue: one row per category, its title above a grid of its products. A tap
 * on a product reports the category's own product list and the product's index in it.
 */
public class AddDeviceTitleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Number of product columns in each category's grid.
     */
    private static final int SPAN_COUNT = 3;

    private final Context mContext;
    /**
     * The caller's list itself, not a copy.
     */
    private final ArrayList<AddDeviceTitleBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public AddDeviceTitleAdapter(Context context, ArrayList<AddDeviceTitleBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_add_device_title, parent, false);
        return BaseViewHolder.createViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AddDeviceTitleBean titleBean = mList.get(position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(titleBean.getTitle());
        // A category whose device list is null gets an empty grid instead of failing. The click
        // lambda below captures this same list, so the index it reports always points into the
        // list handed to the listener.
        ArrayList<AddDeviceBean> devices = titleBean.getDeviceList() == null ? new ArrayList<>() : titleBean.getDeviceList();
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous category's products or click handler.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        DeviceAdapter deviceAdapter = new DeviceAdapter(mContext);
        deviceAdapter.setNewData(devices);
        deviceAdapter.setOnItemClickListener((parent, deviceHolder, devicePosition) -> {
            if (mOnItemClickListener != null) {
                // devicePosition is the index inside this category's list, not the outer row
                // position. For example, the third product of the second category reports that
                // category's list and 2.
                mOnItemClickListener.onItemClick(devices, devicePosition);
            }
        });
        recyclerView.setAdapter(deviceAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<AddDeviceBean> addDeviceBeans, int position);
    }

    /**
     * One product: its picture and name, both resource ids in the bean.
     */
    private static class DeviceAdapter extends RvCommonAdapter<AddDeviceBean, BaseViewHolder> {
        DeviceAdapter(Context context) {
            super(context, R.layout.item_add_device);
        }

        @Override
        public void convertViewHolder(BaseViewHolder holder, AddDeviceBean item, int position) {
            ImageView ivImg = holder.getView(R.id.iv_img);
            TextView tvName = holder.getView(R.id.tv_name);
            // A zero id is taken as "not set", and the view is left as it is instead of being
            // handed an invalid resource.
            if (item.getImg() != 0) {
                ivImg.setImageResource(item.getImg());
            }
            if (item.getName() != 0) {
                tvName.setText(item.getName());
            }
        }
    }
}
