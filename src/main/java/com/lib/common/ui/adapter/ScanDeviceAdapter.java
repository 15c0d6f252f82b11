/*
 * Lists Bluetooth scan results as rows that show a product icon, a model name and a bind-state
 * button. The integer flag on each ScanDeviceBean drives its row: binding shows a spinning icon,
 * success shows green status text, failed shows red status text, and any other value shows the
 * plain add icon. Callers change flags, for example with changeStaSuccess by uuid, and the adapter
 * redraws. A tap on the button reaches OnAddClickLitener only when the row is neither binding nor
 * bound. isAllDevBinded and hasUnBindDev both test whether any bean still has a flag outside the
 * three bind states.
 */
package com.lib.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.product.ProductInfo;
import com.lib.common.util.TintUtil;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder> {
    /**
     * Flag values kept on each ScanDeviceBean; any other value counts as a device that has not
     * been through binding yet.
     */
    public static int DEV_BIND_ING = 100;
    public static int DEV_BIND_SUCCESS = 200;
    public static int DEV_BIND_FAILED = 300;

    /**
     * Stays null when the one-argument constructor is used. getItemCount copes with that, but the
     * lookups and state checks below need setData first.
     */
    private List<ScanDeviceBean> mList;  // 设备列表
    private Context context;


    //    添加设备的点击事件
    OnAddClickLitener onAddClickLitener;


    public ScanDeviceAdapter(Context context) {
        this.context = context;
    }

    public ScanDeviceAdapter(Context context, List<ScanDeviceBean> list) {
        this.context = context;
        mList = list;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setData(List<ScanDeviceBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    // 设置 item 点击事件
    public void setOnAddClickLitener(OnAddClickLitener litener) {
        onAddClickLitener = litener;

    }

    public ScanDeviceBean getScanDeviceBean(int index) {
        return mList.get(index);
    }

    public List<ScanDeviceBean> getScanDeviceBeanList() {
        return mList;
    }

    /**
     * Marks every bean whose uuid matches as bound and redraws once per match. Each bean's uuid
     * must be non-null, since equals is called on it.
     */
    public void changeStaSuccess(String uuid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUuid().equals(uuid)) {
                mList.get(i).setFlag(DEV_BIND_SUCCESS);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * True when every bean carries one of the three bind flags, meaning each device has at least
     * been attempted. An empty list gives true.
     */
    public boolean isAllDevBinded() {
        for (int i = 0; i < mList.size(); i++) {
            ScanDeviceBean bean = mList.get(i);
            if (bean.getFlag() != DEV_BIND_ING
                    && bean.getFlag() != DEV_BIND_SUCCESS
                    && bean.getFlag() != DEV_BIND_FAILED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The exact negation of isAllDevBinded: it returns true at the first bean whose flag is
     * outside the three states, and false for an empty list.
     */
    public boolean hasUnBindDev() {
        for (int i = 0; i < mList.size(); i++) {
            ScanDeviceBean bean = mList.get(i);
            if (bean.getFlag() != DEV_BIND_ING && bean.getFlag() != DEV_BIND_SUCCESS && bean.getFlag() != DEV_BIND_FAILED) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public ScanDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sdk_scan_device, parent, false);
        return new ScanDeviceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDeviceAdapter.ViewHolder holder, int position) {
        ScanDeviceBean bean = mList.get(position);
        // The position goes to the holder so the click callback can report which row was tapped.
        holder.setData(context, bean, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_dev_icon;
        ImageView iv_dev_add;
        TextView tv_dev_name;
        TextView tv_bind_sta;
        Animation myAlphaAnimation;


        public ViewHolder(View view) {
            super(view);
            iv_dev_icon = (ImageView) view.findViewById(R.id.iv_dev_icon);
            iv_dev_add = (ImageView) view.findViewById(R.id.iv_dev_add);
            tv_dev_name = (TextView) view.findViewById(R.id.tv_dev_name);
            tv_bind_sta = (TextView) view.findViewById(R.id.tv_bind_sta);
            // One endless linear spin per holder, one second per turn around the icon's centre; a
            // repeat count of -1 means it never stops.
            myAlphaAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            myAlphaAnimation.setRepeatCount(-1);
            myAlphaAnimation.setDuration(1000);
            myAlphaAnimation.setInterpolator(new LinearInterpolator());

        }

        public void setData(Context context, ScanDeviceBean bean, int position) {
            iv_dev_icon.setImageResource(ProductInfo.getDevIcon(bean.getProductId()));
            tv_dev_name.setText(ProductInfo.getDevModel(bean.getProductId()));

            // The status text is hidden first, and every branch also sets the animation, so a
            // recycled row never keeps a previous device's text or spin.
            tv_bind_sta.setVisibility(View.GONE);
            if (bean.getFlag() == DEV_BIND_ING) {
                TintUtil.setImageResource(iv_dev_add, R.mipmap.ble_bind_ing);
                iv_dev_add.setAnimation(myAlphaAnimation);
            } else if (bean.getFlag() == DEV_BIND_SUCCESS) {
                iv_dev_add.setImageResource(R.mipmap.ble_bind_success);
                iv_dev_add.setAnimation(null);
                tv_bind_sta.setVisibility(View.VISIBLE);
                tv_bind_sta.setText(context.getString(R.string.bt_add_success));
                tv_bind_sta.setTextColor(Color.parseColor("#00CD00"));
            } else if (bean.getFlag() == DEV_BIND_FAILED) {
                iv_dev_add.setImageResource(R.mipmap.ble_bind_failed);
                iv_dev_add.setAnimation(null);
                tv_bind_sta.setVisibility(View.VISIBLE);
                tv_bind_sta.setText(context.getString(R.string.bt_add_failed));
                tv_bind_sta.setTextColor(Color.parseColor("#ff0000"));
            } else {
                TintUtil.setImageResource(iv_dev_add, R.mipmap.iv_add_main_sdk);
                iv_dev_add.setAnimation(null);
            }
            // 设置 item 点击事件
            iv_dev_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getFlag() != DEV_BIND_ING && bean.getFlag() != DEV_BIND_SUCCESS)
                        onAddClickLitener.onAddClick(position, bean.getFlag());
                }
            });

        }

    }

    /**
     * item 添加按钮点击事件
     */
    public interface OnAddClickLitener {
        void onAddClick(int position, int flag);
    }

}
