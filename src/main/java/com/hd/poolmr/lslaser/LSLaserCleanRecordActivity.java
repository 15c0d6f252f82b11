/*
 * Lists an LS robot's cleaning records from the sweeper service and deletes single records after a
 * confirmation. Each load replaces the whole list. After a successful delete, the list is loaded
 * again, so it always shows what the service returned. Each row shows the record's time and the
 * area and minutes that summary reads from its extend string.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.widget.CommonDialog;
import com.calverex.smart.android.sweeper.IThingDelHistoryCallback;
import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The cleaning records of an LS robot (extra devId), newest first: when, the area and the time.
 * A record's extend is "type_start_end_minutes_area" (as the robots of the device library write
 * it). A long press deletes a record.
 */
public class LSLaserCleanRecordActivity extends BaseActivity {
    /**
     * The most records fetched per load; no further records are requested.
     */
    public static final int LIMIT = 50;

    private String devId;
    private TextView emptyView;
    private RecordAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_laser_clean_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_records);
        adapter = new RecordAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // A long press only asks; the record is deleted after the dialog is confirmed.
        adapter.setOnItemLongClickListener((parent, holder, position) -> {
            askDelete(adapter.getItem(position));
            return true;
        });
        load();
    }

    private void load() {
        // Passes devId, LIMIT and 0 to the service; success replaces every row with the returned
        // records.
        ThingHomeSdk.getSweeperInstance().getSweeperHistoryData(devId, LIMIT, 0, new IThingResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory history) {
                // A null history or a null list shows as empty, so the empty text appears.
                adapter.setNewData(history == null || history.getDatas() == null ? new ArrayList<>() : history.getDatas());
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String message) {
                // On error the old rows stay and only the message is shown.
                showOneToast(message);
            }
        });
    }

    private void askDelete(SweeperHistoryBean record) {
        new CommonDialog(this, getString(R.string.laser_delete_record_hint), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Deletes the record by its id as a string; on success the list is reloaded rather
                // than edited in place.
                ThingHomeSdk.getSweeperInstance().deleteSweeperHistoryData(devId, Collections.singletonList(String.valueOf(record.getId())), new IThingDelHistoryCallback() {
                    @Override
                    public void onSuccess() {
                        load();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showOneToast(message);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * "area m² | minutes min" of a record's extend, or "" when it does not hold them.
     */
    public static String summary(android.content.Context context, String extend) {
        // Example: "0_1600_1700_45_32" splits into five parts; part 4 is the area (32) and part 3
        // the minutes (45). Fewer than five parts give "".
        if (TextUtils.isEmpty(extend)) {
            return "";
        }
        String[] parts = extend.split("_");
        if (parts.length < 5) {
            return "";
        }
        return context.getString(R.string.laser_record_summary, parts[4], parts[3]);
    }

    private class RecordAdapter extends RvCommonAdapter<SweeperHistoryBean, BaseViewHolder> {
        RecordAdapter() {
            super(LSLaserCleanRecordActivity.this, R.layout.adapter_ls_clean_record);
        }

        /**
         * The record time is in seconds, so it is multiplied by 1000 for Date; the info line comes
         * from summary.
         */
        @Override
        public void convertViewHolder(BaseViewHolder holder, SweeperHistoryBean item, int position) {
            ((TextView) holder.getView(R.id.tv_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(item.getTime() * 1000)));
            ((TextView) holder.getView(R.id.tv_info)).setText(summary(mContext, item.getExtend()));
        }
    }
}
