/*
 * Shows a bottom dialog that lists string options through SelectionListDialogAdapter,
 * single-choice by default. Before showing it, the caller sets the data, title, stored selection
 * and choice mode. Each time the dialog is shown, the stored selection is pushed into the adapter.
 * Every dismissal, whether from the close icon, a tap outside or a call to dismiss, hands the
 * adapter to the listener so the caller can read the choice.
 */
package com.lib.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lib.common.R
import com.lib.common.ui.adapter.SelectionListDialogAdapter
import com.lib.common.ui.view.SpaceItemDecoration
import com.lib.common.util.DensityUtil

class SelectDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private var tvLevelTitle: TextView? = null
    private var adapter: SelectionListDialogAdapter? = null
    private var onSelectListener: OnSelectListener? = null
    fun setOnSelectListener(listener: OnSelectListener?) { onSelectListener = listener }
    /**
     * Holds the values from the latest setCheck call; the adapter receives them in the show
     * listener.
     */
    private var selectList: ArrayList<Int> = arrayListOf()

    init {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_sdk_selection_list_setting,
            null
        )
        setContentView(view)

        tvLevelTitle = view.findViewById(R.id.tv_level_title)
        // A default title that setTitle replaces.
        tvLevelTitle?.text = context.getString(R.string.clean_times)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val rvItemList: RecyclerView = view.findViewById(R.id.rv_item_list)
        adapter = SelectionListDialogAdapter()
        rvItemList.adapter = adapter
        rvItemList.layoutManager = LinearLayoutManager(context)
        rvItemList.addItemDecoration(SpaceItemDecoration(DensityUtil.dp2px(context, 0f)))
        rvItemList.itemAnimator = DefaultItemAnimator()
        // Single choice is the default, until setMultipleOptions changes it.
        adapter?.setMultipleOptions(false)

        // Closing still fires the dismiss listener below, so onDone is called here too.
        ivClose.setOnClickListener {
            dismiss()
        }

        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = context.resources.displayMetrics.widthPixels - DensityUtil.dp2px(
                context,
                30F
            )
            bottomMargin = DensityUtil.dp2px(context, 50F)
        }
        setCanceledOnTouchOutside(true)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog_Animation)

        // Runs on every dismissal, so onDone does not mean the user confirmed; it is skipped only
        // when there is no adapter or no listener.
        setOnDismissListener {
            if (null != adapter && null != onSelectListener) {
                onSelectListener?.onDone(adapter!!)
            }
        }
        // On each show, calls setAllGone(-1) and then applies the stored selection, so a setCheck
        // made while the dialog is open takes effect only on the next show.
        setOnShowListener {
            adapter?.setAllGone(-1)
            adapter?.setCheck(selectList)
        }
    }

    /**
     * notifyDataSetChanged redraws the whole list, since the adapter gets no finer change details.
     */
    fun setData(data: List<String?>) {
        adapter?.setData(data)
        adapter?.notifyDataSetChanged()
    }

    fun setTitle(title: String) {
        tvLevelTitle?.text = title
    }

    /**
     * Nulls are dropped and the rest stored as a new list: [0, null, 2] becomes [0, 2].
     */
    fun setCheck(selectList: List<Int?>) {
        this.selectList = ArrayList(selectList.filterNotNull())
    }

    fun setMultipleOptions(isMultipleOptions: Boolean) {
        adapter?.setMultipleOptions(isMultipleOptions)
    }

    interface OnSelectListener {
        fun onDone(adapter: SelectionListDialogAdapter)
    }

}
