/*
 * Shows a list of ImgSelectBean slots in a RecyclerView. Each row is either an add-image or
 * add-video placeholder or a loaded item with a delete button. setData swaps the whole list and
 * redraws it. Row and delete taps are forwarded by position to the single registered
 * OnItemClickListener, and getItemData returns the slot for a position, or null when it is out of
 * range.
 */
package com.lib.common.image.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lib.common.CommonApp
import com.lib.common.R
import com.lib.common.util.GlideManager

class ImgSelectorAdapter : RecyclerView.Adapter<ImgSelectorAdapter.ImgSelectorViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
    }

    private var imgSelectList = ArrayList<ImgSelectBean>()
    private var onItemClickListener: OnItemClickListener? = null

    fun setData(imgSelectList: ArrayList<ImgSelectBean>) {
        this.imgSelectList = imgSelectList
        // notifyDataSetChanged rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): ImgSelectBean? {
        if (position in imgSelectList.indices) {
            return imgSelectList[position]
        }
        return null
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgSelectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_img_selector_item, parent, false)
        return ImgSelectorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImgSelectorViewHolder, position: Int) {
        val imgSelectBean = imgSelectList[position]
        holder.setData(imgSelectBean)
        // Listeners receive the position captured at bind time, and taps are ignored while no
        // listener is set.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
        // Without an iv_delete view in the layout, no delete listener is attached.
        holder.getIvDelete()?.setOnClickListener {
            onItemClickListener?.onDeleteClick(position)
        }
    }

    override fun getItemCount(): Int {
        return imgSelectList.size
    }

    inner class ImgSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var ivImg: ImageView? = itemView.findViewById(R.id.iv_img)
        private var ivDelete: ImageView? = itemView.findViewById(R.id.iv_delete)

        fun getIvDelete(): ImageView? {
            return ivDelete
        }

        fun setIvDelete(ivDelete: ImageView?) {
            this.ivDelete = ivDelete
        }

        fun setData(imgSelectBean: ImgSelectBean) {
            // 0: add image, 1: add video, 2: image, 3: video
            when (imgSelectBean.imgType) {
                0 -> {
                    ivImg?.let {
                        it.setImageResource(R.mipmap.add_imgs)
                    }
                    ivDelete?.let {
                        it.visibility = View.GONE
                    }
                }
                1 -> {
                    ivImg?.let {
                        it.setImageResource(R.mipmap.add_video)
                    }
                    ivDelete?.let {
                        it.visibility = View.GONE
                    }
                }
                2 -> {
                    // iv_img must exist in the layout here, or the !! throws a
                    // NullPointerException.
                    GlideManager.loadImg(CommonApp.context, imgSelectBean.imgPath, ivImg!!)
                    ivDelete?.let {
                        it.visibility = View.VISIBLE
                    }
                }
                3 -> {
                    GlideManager.loadImg(CommonApp.context, imgSelectBean.imgPath, ivImg!!)
                    ivDelete?.let {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
