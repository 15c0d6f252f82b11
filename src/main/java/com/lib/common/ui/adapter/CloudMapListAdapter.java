/*
 * Lists saved cloud maps; each row shows a name, a date and a MapView preview whose data LSweeper
 * fetches asynchronously. A single edit flag, switched by setEditStatus, decides whether every
 * row's button deletes or switches, and the flag is passed to the listener on each button click.
 * The clicked position is remembered for getCurrentPosition. Each MapView carries its bound
 * CloudMap as a tag, so a late map result lands only on the row that asked for it.
 */
package com.lib.common.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.map.bean.CloudMap;
import com.lib.common.map.view.MapView;
import com.lib.common.product.sweeper.LSweeper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudMapListAdapter extends RecyclerView.Adapter<CloudMapListAdapter.ViewHolder> {
    private Activity context;
    private boolean isEdit = false;
    private List<CloudMap> list = new ArrayList<>();
    private OnTimerItemClickListener mOnItemClickListener;
    private final int NOT = -1;
    /**
     * Holds the last button-clicked position, or NOT until the first click.
     */
    private int currentPosition = NOT;

    public CloudMapListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all rows. Before this call, the initial empty list
     * makes getItemCount return zero.
     */
    public void setData(List<CloudMap> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTimerItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sdk_my_map, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CloudMap map = list.get(position);

        holder.btOperator.setVisibility(View.GONE);
        // In edit mode the button reads as delete; otherwise it reads as switching. Both branches
        // show the button and differ only in label and background.
        if (isEdit) {
            holder.btOperator.setVisibility(View.VISIBLE);
            holder.btOperator.setText(context.getString(R.string.clean_del));
            holder.btOperator.setBackgroundResource(R.drawable.sdk_btn_map_delete_bg);
        } else {
            holder.btOperator.setVisibility(View.VISIBLE);
            holder.btOperator.setText(context.getString(R.string.switching));
            holder.btOperator.setBackgroundResource(R.drawable.sdk_btn_map_update_bg);
        }

        Log.i("sss", "onBindViewHolder  id: " + map.id);
        // An unnamed map shows the map label plus its 1-based position, so the row at position 2
        // reads as that label followed by 3.
        if (TextUtils.isEmpty(map.name)) {
            holder.tvMapName.setText(context.getString(R.string.map) + (position + 1));
        } else {
            holder.tvMapName.setText(map.name);
        }
        holder.tvMapDate.setText(stampToDate(map.time));
        // Tagging before the request starts lets the callback check that this holder still shows
        // the same map.
        holder.mapView.setTag(R.id.mapview, map);
        // post queues the update on the MapView's UI thread, where view changes must be made.
        LSweeper.getInstance().getMapData(map.bucket, map.path, sweepMap -> holder.mapView.post(() -> {
            // The check compares by identity. If the holder was rebound to another CloudMap while
            // the load ran, the stale result is dropped instead of overwriting the newer map.
            if (holder.mapView.getTag(R.id.mapview) != map) {
                return;
            }
            holder.mapView.setMapData(sweepMap);
            holder.mapView.setVirtualWall(sweepMap.getVirtualWalls());
            holder.mapView.setForbidZone(sweepMap.getForbiddenZones());
        }));

        // The lambda captures the position from bind time. isEdit is a field, so it is read at
        // click time.
        holder.btOperator.setOnClickListener(view -> {
            currentPosition = position;
            mOnItemClickListener.onItemClick(position, isEdit);
        });

        holder.ivNameEdit.setOnClickListener(view -> {
            mOnItemClickListener.onNameEditClick(position);
        });
    }

    private String stampToDate(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getCurrentPosition() {
        // Returns 0 when no button has been clicked yet.
        return currentPosition == NOT ? 0 : currentPosition;
    }

    public interface OnTimerItemClickListener {
        void onItemClick(int position, boolean isDelete);

        void onNameEditClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMapName;
        TextView tvMapDate;
        TextView btOperator;
        MapView mapView;
        ImageView ivNameEdit;

        public ViewHolder(View view) {
            super(view);
            tvMapName = view.findViewById(R.id.tv_map_name);
            tvMapDate = view.findViewById(R.id.tv_map_date);
            btOperator = view.findViewById(R.id.bt_operator);
            mapView = view.findViewById(R.id.mapview);
            ivNameEdit = view.findViewById(R.id.iv_name_edit);
        }
    }
}
