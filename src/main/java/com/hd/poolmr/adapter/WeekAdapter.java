/*
 * Lists WeekBean items with a name and a check icon, marking the row whose week value equals the
 * stored selected day. setDay and getDay hold that single selection, and onBindViewHolder reads it
 * each time a row is bound.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.WeekBean;

public class WeekAdapter extends SimpleRecyclerAdapter<WeekBean, WeekAdapter.ViewHolder> {

    private Context context;
    /**
     * -1 is the initial value, before any setDay call.
     */
    private int     selectDay = -1;

    public WeekAdapter ( Context context ) {
        this.context = context;
    }

    /**
     * Only stores the value; rows already on screen keep their icon until they are bound again.
     */
    public void setDay ( int selectDay ) {
        this.selectDay = selectDay;
    }

    public int getDay ( ) {
        return selectDay;
    }

    @Override
    public ViewHolder createViewHolderInstance ( View itemView, int viewType ) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId ( int viewType ) {
        return R.layout.adapter_week;
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, int position ) {
        WeekBean weekBean = getItem(position);
        holder.mTvName.setText(weekBean.getName());
        // One of the two icons is set on every bind, so a recycled row never keeps a stale check.
        if (weekBean.getWeek() == selectDay) {
            holder.mIvCheck.setBackgroundResource(R.drawable.xuanzhong_language);
        } else {
            holder.mIvCheck.setBackgroundResource(R.drawable.weixuanzhong_language);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView  mTvName;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        ViewHolder ( View itemView ) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
