/*
 * Shows each timer as a row: a zero-padded 12-hour time with an AM/PM label, a summary of the
 * cleaning settings joined by " | ", the repeat days, and an on/off toggle. The summary is built
 * field by field, and any value outside the handled cases adds nothing. Row taps and toggle
 * changes reach the listener only if it was set before the row was bound.
 */
package com.lib.common.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.map.util.Util;
import com.lib.common.product.ProductInfo;
import com.lib.common.product.bean.TimerBean;
import com.lib.common.util.Utils;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class TimerListAdapter extends RecyclerView.Adapter<TimerListAdapter.ViewHolder> {
    // 定时器列表
    private List<TimerBean> timerList = new ArrayList<>();
    private OnTimerItemClickListener mOnItemClickListener;

    private Activity context;

    public TimerListAdapter(Activity context) {
        this.context = context;
    }


    public TimerListAdapter(Activity context, List<TimerBean> timerBeanList) {
        this.context = context;
        this.timerList = timerBeanList;

    }

    public TimerBean getTimer(int position) {
        return timerList.get(position);
    }

    public void setData(List<TimerBean> timerList) {
        this.timerList = timerList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTimerItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sdk_timer_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        setDeviceItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return timerList.size();
    }

    /**
     * 设置设备项
     *
     * @param holder
     * @param position
     */
    @SuppressLint("SetTextI18n")
    private void setDeviceItem(ViewHolder holder, int position) {
        TimerBean timerBean = timerList.get(position);
        String timer = "";
        byte hour = timerBean.hour;
        // The hour is converted by Utils.getHour12 and both parts are padded to two digits; for
        // example an hour mapped to 9 with minute 5 gives "09:05".
        int h = Utils.getHour12(hour);
        String am_pm = "";
        timer += h < 10 ? "0" + h : "" + h;

        byte minute = timerBean.minute;
        timer += ":" + (minute < 10 ? "0" + minute : "" + minute);
        holder.tvTime.setText(timer);


        // The AM/PM choice uses the raw stored hour, not the 12-hour value.
        if (Utils.isAm(hour)) {
            am_pm = context.getString(R.string.am);
        } else {
            am_pm = context.getString(R.string.pm);
        }
        holder.tvAMOrPM.setText(am_pm);

        String cleaning_range = "";
        // roomNum 0 gives the auto-mode label; any other value gives the divided-clean label.
        if (timerBean.roomNum == 0) {
            cleaning_range = context.getString(R.string.auto_mode);
        } else {
            cleaning_range = context.getString(R.string.div_clean);
        }


        // Each later field appends " | " plus a label only for its known values. For example
        // roomNum 0, sweepCount 2, clean_mode 1 gives the auto_mode, cleaning_num_2 and only_sweep
        // strings in that order, then the fan and water parts.
        if (timerBean.sweepCount == 1) {
            cleaning_range += " | " + context.getString(R.string.cleaning_num_1);
        } else if (timerBean.sweepCount == 2) {
            cleaning_range += " | " + context.getString(R.string.cleaning_num_2);
        }
        // The clean-mode part is left out for products where ProductInfo.isR5Product() is true.
        if (!ProductInfo.isR5Product()) {
            if (timerBean.clean_mode == 0) {
                cleaning_range += " | " + context.getString(R.string.sweep_mop);
            } else if (timerBean.clean_mode == 1) {
                cleaning_range += " | " + context.getString(R.string.only_sweep);
            } else if (timerBean.clean_mode == 2) {
                cleaning_range += " | " + context.getString(R.string.ony_mop);
            }
        }


        if (timerBean.fan_level == 0) {
            cleaning_range += " | " + context.getString(R.string.water_close);
        } else if (timerBean.fan_level == 1) {
            cleaning_range += " | " + context.getString(R.string.suck_1);
        } else if (timerBean.fan_level == 2) {
            cleaning_range += " | " + context.getString(R.string.suck_2);
        } else if (timerBean.fan_level == 3) {
            cleaning_range += " | " + context.getString(R.string.suck_3);
        } else if (timerBean.fan_level == 4) {
            cleaning_range += " | " + context.getString(R.string.suction_max);
        }



        if (timerBean.water_level == 0) {
            cleaning_range += " | " + context.getString(R.string.water_close);
        } else if (timerBean.water_level == 1) {
            cleaning_range += " | " + context.getString(R.string.water_level1);
        } else if (timerBean.water_level == 2) {
            cleaning_range += " | " + context.getString(R.string.water_level2);
        } else if (timerBean.water_level == 3) {
            cleaning_range += " | " + context.getString(R.string.water_level3);
        }

        holder.tvCleaningRange.setText(cleaning_range);

        // The week mask becomes binary text, for example 5 becomes "101". A zero mask gives "0"
        // and is shown as one-time. Otherwise the bit string is passed through
        // Util.setLoopsReverse and then Utils.getLoopText.
        String weekStr = Integer.toBinaryString(timerBean.week);
        String loopText = "";
        if (TextUtils.isEmpty(weekStr) || "0".equals(weekStr)) {
            loopText = context.getString(R.string.order_one_time);
        } else {
            loopText = Utils.getLoopText(context, Util.setLoopsReverse(weekStr));
        }
        holder.tvWeek.setText(loopText);

        // Any positive value shows the timer as on.
        if (timerBean.effectivenss > 0) {
            holder.btnSwitch.setToggleOn();
        } else {
            holder.btnSwitch.setToggleOff();
        }


        // Both listeners are attached only when a listener exists at bind time. They capture this
        // bind's position and bean, and each rebind replaces them.
        if (mOnItemClickListener != null) {
            holder.rTimerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(timerBean, position);
                }
            });
            holder.btnSwitch.setOnToggleChanged(on -> mOnItemClickListener.OnToggleChanged(position, on, timerBean));
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeek;
        TextView tvTime;//时间显示
        ToggleButton btnSwitch;//定时开关
        TextView tvAMOrPM;//定时时间，时间上午或下午显示
        TextView tvCleaningRange;//清扫范围及模式显示

        LinearLayout rTimerItem; // 定时器展示项
        public ViewHolder(View view) {
            super(view);
            tvWeek = (TextView) view.findViewById(R.id.tv_loop);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            btnSwitch = (ToggleButton) view.findViewById(R.id.btn_switch);
            tvAMOrPM = (TextView) view.findViewById(R.id.tv_am_pm);
            tvCleaningRange = (TextView) view.findViewById(R.id.tv_cleaning_range);

            rTimerItem = (LinearLayout) view.findViewById(R.id.r_timer_item); // 定时器展示项
        }
    }


    /**
     * Callbacks for a row tap and for a toggle change, both giving the row's position and timer
     * bean.
     */
    public interface OnTimerItemClickListener {
        void onItemClick(TimerBean timerBEan, int position);

        void OnToggleChanged(int position, boolean on, TimerBean bean);
    }


}
