/*
 * Shows sweeper history records, one row per record, with each row's text built from the record's
 * underscore-separated extend string. The caller supplies the list through the constructor or
 * setData. onBindViewHolder then hands each record and the context to its ViewHolder, which parses
 * the fields and fills the time label and the area/duration label. Parse failures are caught per
 * row, so a bad record blanks only its own row.
 */
package com.lib.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.bean.CleanRecordBean;
import com.lib.common.util.TimeUtils;
import com.lib.common.util.Utils;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanRecordAdapter extends RecyclerView.Adapter<CleanRecordAdapter.ViewHolder> {
    private final String TAG = "CleanRecordListActivity";

    private Context context;
    private List<SweeperHistoryBean> mList;
    private OnItemLongClickLitener listener;

    public CleanRecordAdapter(Context context) {
        this.context = context;
    }

    public CleanRecordAdapter(Context context, List<SweeperHistoryBean> list) {
        this.context = context;
        mList = list;
    }

    /**
     * Keeps the passed list object itself and redraws every row.
     */
    public void setData(List<SweeperHistoryBean> list) {
        mList = list;
        Log.i("rrr", "mList size: " + mList.size());
        notifyDataSetChanged();
    }

    public List<SweeperHistoryBean> getList() {
        return mList;
    }

    public void setOnLongClickListener(OnItemLongClickLitener listener) {
        this.listener = listener;
    }

    /**
     * Reads straight from the current list, so position must lie in 0..getItemCount()-1.
     */
    public SweeperHistoryBean getRecord(int position) {
        return mList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_clean_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SweeperHistoryBean bean = mList.get(position);
        holder.setData(context, bean);
    }

    @Override
    public int getItemCount() {
        // A list that was never set, as after the one-argument constructor, counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        TextView tvEventTime;
        TextView tvCleanInfo;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.r_record_item);
            tvEventTime = view.findViewById(R.id.tv_event_time);
            tvCleanInfo = view.findViewById(R.id.tv_clean_info);
        }

        public void setData(Context context, SweeperHistoryBean bean) {
            // getTime() is multiplied by 1000 before formatting, so it is read as seconds; this
            // value only goes to the log.
            Log.i("rrr", "setData: " + stampToDate(bean.getTime() * 1000L));
            Log.d(TAG, "setData: " + bean.getExtend());
            try {
                // Holders are recycled, so both labels are cleared first. Otherwise a row whose
                // record has no extend, or fails to parse, would keep the previous record's text.
                tvEventTime.setText("");
                tvCleanInfo.setText("");
                String extend = bean.getExtend();
                // With an empty extend, both TextViews stay empty.
                if (TextUtils.isEmpty(extend)) return;
                // extend layout: type_start_end_minutes_area
                String[] split = extend.split("_");
                // For a made-up extend of 1_a_b_30_12.5, minute is "30" and area is "12.5". With
                // fewer than five parts, an exception is thrown before any text is set.
                String evenType = split[0];
                String minute = split[3];
                String area = split[4];

                // The time label is set before area and minutes are parsed, so a bad area or
                // minute still leaves the time shown.
                tvEventTime.setText(TimeUtils.stampToDate(split[1], split[2]));
                tvCleanInfo.setText(String.format("%s: %sm²  |  %s: %smin", context.getString(R.string.clean_area),
                        Utils.formatArea(Float.parseFloat(area)),
                        context.getString(R.string.clean_time),
                        Utils.formatMinute(Integer.parseInt(minute))));
            } catch (Exception e) {
                // Any split or number-parse failure is only logged, and text not yet set for this
                // record stays empty.
                Log.e(TAG, "setData: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Treats time as milliseconds since the epoch and formats it in the device's default time
     * zone.
     */
    private String stampToDate(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public interface OnItemLongClickLitener {
        void onItemLongClick(CleanRecordBean record);
    }
}
