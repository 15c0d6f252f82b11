/*
 * Shows a list of strings as rows with a check image, and reports the tapped position to a
 * listener. A tap toggles the row in multi-select mode, or makes it the only checked row in
 * single-select mode. Reading back the selection depends on the mode: getCheckIndex works only in
 * single mode and getCheckListIndex only in multi mode, and the other mode gets -1 or an empty
 * list. setData drops every mark, and setCheck can only mark rows whose image is bound at that
 * moment.
 */
package com.lib.common.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pick list of strings in single- or multi-select mode. The visibility of each bound row's check
 * image is the selection state (checked only when VISIBLE); rows whose image was recycled keep
 * their mark in a separate set.
 */
public class SelectionListDialogAdapter extends RecyclerView.Adapter<SelectionListDialogAdapter.ViewHolder> {
    // 定时器列表
    private List<String> timerList;
    private OnTimerItemClickListener mOnItemClickListener;

    private Activity context;

    /**
     * Starts in single-select mode; changing the mode does not clear existing marks.
     */
    private boolean isMultipleOptions = false;

    /**
     * Maps adapter position to the check image bound there. Only rows currently bound are present;
     * marks of rows whose image was recycled are kept in detachedChecks.
     */
    private HashMap<Integer, ImageView> weakHashMap = new HashMap<>();

    /** Checked positions whose image is currently bound to another position. */
    private final Set<Integer> detachedChecks = new HashSet<>();

    public SelectionListDialogAdapter() {
    }

    public SelectionListDialogAdapter(Activity context) {
        this.context = context;
    }


    public SelectionListDialogAdapter(Activity context, List<String> timerList) {
        this.context = context;
        this.timerList = timerList;

    }

    public void setMultipleOptions(boolean isMultipleOptions){
        this.isMultipleOptions = isMultipleOptions;
    }

    /**
     * Both position maps are cleared before the new list arrives, so marks from old positions do
     * not carry over to different strings.
     */
    public void setData(List<String> timerList) {
        weakHashMap.clear();
        detachedChecks.clear();
        this.timerList = timerList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTimerItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only affects a position whose image is bound now; nothing is recorded for an off-screen
     * position. Other rows are not cleared, even in single mode.
     */
    public void setCheck(int index) {
        ImageView imageView = weakHashMap.get(index);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the single-index form, applied to each index in turn.
     */
    public void setCheck(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = weakHashMap.get(list.get(i));
            LogUtil.i("SelectionListDialogAdapter", "setCheck: " + "i" + i);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Checks bound images first, then the detached marks. Returns -1 in multi mode or when nothing
     * is checked.
     */
    public int getCheckIndex() {
        if (!isMultipleOptions) {
            for (Map.Entry<Integer, ImageView> entry : weakHashMap.entrySet()) {
                ImageView value = entry.getValue();
                if (value.getVisibility() == View.VISIBLE) {
                    return entry.getKey();
                }
            }
            if (!detachedChecks.isEmpty()) {
                return detachedChecks.iterator().next();
            }
        }
        return -1;
    }

    /**
     * Returns visible bound positions followed by detached ones, in no sorted order. The list is
     * empty in single mode.
     */
    public List<Integer> getCheckListIndex() {
        List<Integer> list = new ArrayList<>();
        if (isMultipleOptions) {
            for (Map.Entry<Integer, ImageView> entry : weakHashMap.entrySet()) {
                ImageView value = entry.getValue();
                if (value.getVisibility() == View.VISIBLE) {
                    list.add(entry.getKey());
                }
            }
            list.addAll(detachedChecks);

        }
        return list;
    }

    /**
     * Hides every bound image except id's and drops every detached mark except id's. It does not
     * show id's image itself; the click handler does that first.
     */
    public void setAllGone(int id) {
        for (Map.Entry<Integer, ImageView> entry : weakHashMap.entrySet()) {
            ImageView value = entry.getValue();
            if (entry.getKey() != id) {
                value.setVisibility(View.INVISIBLE);
            }
        }
        detachedChecks.retainAll(Collections.singleton(id));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sdk_timer_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String timerBean = timerList.get(position);
        holder.ivLevel.setId(position);
        // The image may still be registered under the position it showed before; that position's
        // mark is kept aside and the old entry dropped.
        Iterator<Map.Entry<Integer, ImageView>> iterator = weakHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ImageView> entry = iterator.next();
            if (entry.getValue() == holder.ivLevel && entry.getKey() != position) {
                if (entry.getValue().getVisibility() == View.VISIBLE) {
                    detachedChecks.add(entry.getKey());
                }
                iterator.remove();
            }
        }
        // Example: row 2 is checked and its image is rebound to row 14. The loop above moves 2
        // into detachedChecks and removes key 2. When row 2 is bound again with any image,
        // detachedChecks.remove(2) returns true and the check reappears.
        ImageView previous = weakHashMap.get(position);
        // remove runs first on every bind, so a detached mark is consumed once it is shown again.
        boolean checked = detachedChecks.remove(position)
                || (previous != null && previous.getVisibility() == View.VISIBLE);
        holder.ivLevel.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        weakHashMap.put(position, holder.ivLevel);
        setDeviceItem(holder, timerBean, position);
    }

    @Override
    public int getItemCount() {
        // timerList must be set by a constructor or setData before layout; the no-argument
        // constructor leaves it null.
        return timerList.size();
    }

    /**
     * 设置设备项
     *
     * @param holder
     * @param text
     */
    @SuppressLint("SetTextI18n")
    private void setDeviceItem(ViewHolder holder, String text, int pos) {

        try {
            holder.tvLevel.setText(text);
            // pos is fixed at bind time and is refreshed on every rebind along with the listener.
            holder.rLevel.setOnClickListener(v -> {
                if (!isMultipleOptions) {
                    holder.ivLevel.setVisibility(View.VISIBLE);
                    setAllGone(pos);
                } else {
                    boolean isVisible = holder.ivLevel.getVisibility() == View.VISIBLE;
                    // Multi mode hides with GONE; any state other than VISIBLE counts as
                    // unchecked.
                    holder.ivLevel.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }
                // Runs after the visibility change, so the listener can read the new selection
                // through getCheckIndex or getCheckListIndex.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos);
                }
            });

        } catch (Exception e) {
            Log.e("TimerListActivity", "setDeviceItem: " + e.getLocalizedMessage());

        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rLevel; // 定时器展示项
        TextView tvLevel;
        ImageView ivLevel;


        public ViewHolder(View view) {
            super(view);

            rLevel = (RelativeLayout) view.findViewById(R.id.r_level); // 定时器展示项
            tvLevel = (TextView) view.findViewById(R.id.tv_level);
            ivLevel = (ImageView) view.findViewById(R.id.iv_level);
        }
    }


    public interface OnTimerItemClickListener {
        void onItemClick(int position);
    }


}
