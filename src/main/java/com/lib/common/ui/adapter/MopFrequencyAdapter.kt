/*
 * Shows a row of cleaning-frequency choices, each cell reading the bean's time followed by its
 * unit. Cell width is set so that up to five cells share the screen width minus 30dp. setData
 * swaps in a new list and redraws every row. A tap passes the bound bean to the listener given to
 * setOnItemClickListener. A selected bean gets the ring background and white text.
 */
package com.lib.common.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lib.common.CommonApp
import com.lib.common.R
import com.lib.common.bean.MopFrequencyBean
import com.lib.common.util.DensityUtil
import com.lib.common.util.ScreenUtil

class MopFrequencyAdapter : RecyclerView.Adapter<MopFrequencyAdapter.MopViewHolder>() {
    /**
     * setData assigns the caller's list reference rather than copying it, so later changes to that
     * list show up on the next bind.
     */
    private var mopFrequencyList = ArrayList<MopFrequencyBean>()
    /**
     * lazy, so the screen width is read once, on the first bind, and then reused.
     */
    private val screenWidth by lazy {
        ScreenUtil.getScreenWidth(CommonApp.context)
    }

    fun setData(mopFrequencyList: ArrayList<MopFrequencyBean>) {
        this.mopFrequencyList = mopFrequencyList
        notifyDataSetChanged()
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MopViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_mop_clean_frequency_item, parent, false)
        return MopViewHolder(view)
    }

    override fun onBindViewHolder(holder: MopViewHolder, position: Int) {
        holder.setData(mopFrequencyList[position])
        holder.itemView.setOnClickListener {
            // With no listener set, the tap does nothing.
            onItemClickListener?.onItemClick(mopFrequencyList[position])
        }
    }

    override fun getItemCount(): Int {
        return mopFrequencyList.size
    }

    inner class MopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCleanFrequency: TextView? = itemView.findViewById(R.id.tv_clean_frequency)

        fun setData(mopFrequencyBean: MopFrequencyBean) {
            // This is the outer adapter's getItemCount, which the inner class can reach.
            val itemCount = itemCount;
            // At most five items share the screen width
            val spanCounts = if (itemCount > 5) 5 else itemCount
            // Example: a 1080px screen where 30dp is 90px (density 3). With 3 items each cell is
            // (1080-90)/3 = 330px. With 8 items the count is capped at 5, giving 198px cells, so
            // the row is wider than the screen.
            val itemWidth = (screenWidth - DensityUtil.dp2px(CommonApp.context, 30f)) / spanCounts
            tvCleanFrequency?.width = itemWidth
            tvCleanFrequency?.text = "${mopFrequencyBean.time}${mopFrequencyBean.unit}"
            if (mopFrequencyBean.selected) {
                tvCleanFrequency?.setBackgroundResource(R.drawable.sdk_bg_ring_app)
                tvCleanFrequency?.setTextColor(CommonApp.context.getColor(R.color.white))
            } else {
                // Clearing the background keeps a recycled view from keeping the ring of a bean
                // that was selected earlier.
                tvCleanFrequency?.background = null
                tvCleanFrequency?.setTextColor(CommonApp.context.getColor(R.color.gray_80))
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(mopFrequencyBean: MopFrequencyBean)
    }
}
