/*
 * Shows the current device's cleaning history as a pull-to-refresh, swipe-to-delete list, and lets
 * the device owner clear it. Every fetch asks the sweeper SDK for `limit` records starting at
 * offset 0, then replaces the adapter data and switches between the list and an empty-state view.
 * Load-more raises `limit` by 10 and refetches the whole window, and pull-to-refresh resets it to
 * 10. Single deletes from the swipe menu and clear-all from the top-right menu both go through
 * delete(), whose success calls autoRefresh and so fetches the list again. Tapping a record parses
 * its extend string and opens CleanDetailsActivity with the parsed values.
 */
package com.lib.common.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lib.common.R
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.adapter.CleanRecordAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ConfirmDialog
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.ui.view.SpaceItemDecoration
import com.lib.common.util.DensityUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.TimeUtils
import com.lib.common.util.ToastUtil
import com.lib.common.util.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.calverex.smart.android.sweeper.IThingDelHistoryCallback
import com.calverex.smart.android.sweeper.bean.SweeperHistory
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration

import java.util.ArrayList

class CleanRecordListActivity : CommonActivity() {
    private val TAG = "CleanRecordListActivity"
    private var adapter: CleanRecordAdapter? = null
    private var mItemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Size of the record window fetched from offset 0. It starts at 50, a refresh resets it to 10,
     * and each load-more adds 10, so refetches grow the list rather than page through it.
     */
    private var limit = 50
    private var rBomTip: RelativeLayout? = null
    private var rNoRecord: LinearLayout? = null
    private var llMain: LinearLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Set from the device bean in onCreate; when true, the clear-all menu stays hidden even if
     * records exist.
     */
    private var mIsShare = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.clean_record))
        setRightTopMenuShow(true)
        setRightTopTitle(getString(R.string.clean_del))
        // Views are bound before the device check, so the finish() path still has an initialized
        // layout.
        initView()
        val mDevBean = DeviceManager.instance.deviceBean
        // With no current device the screen cannot query history, so it shows a toast and closes;
        // the return skips reading isShare.
        if (mDevBean == null) {
            ToastUtil.showToast(context, getString(R.string.device_removed))
            finish()
            return
        }
        mIsShare = mDevBean.isShare
        if (mIsShare) {
            setRightTopMenuShow(false)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_clean_record_list
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means changes made elsewhere appear when the user comes back
        // to this screen.
        getSweeperHistoryData()
    }

    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        //清空清扫历史数据
        showDelAllRecordDialog()
    }

    private fun getSweeperHistoryData() {
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).getSweeperInstance()
                .getSweeperHistoryData(DeviceManager.instance.deviceId,
                        limit,
                        0,
                        object : IThingResultCallback<SweeperHistory> {
                            override fun onSuccess(result: SweeperHistory) {
                                LogUtil.i(TAG, "onSuccess: result $result")
                                refreshLayout?.finishLoadMore()
                                val datas = result.datas
                                val listSize = datas.size
                                // The clear-all menu appears only when there is something to clear
                                // and the device is not shared; for example, 3 records on a shared
                                // device keep it hidden.
                                if (listSize > 0 && !mIsShare) {
                                    setRightTopMenuShow(true)
                                } else {
                                    setRightTopMenuShow(false)
                                }
                                // An empty result shows the no-record view centred in ll_main and
                                // hides the bottom tip; the adapter still gets the empty list,
                                // which clears any rows from earlier fetches.
                                if (listSize == 0) {
                                    rBomTip!!.visibility = View.GONE
                                    rNoRecord!!.visibility = View.VISIBLE
                                    adapter!!.setData(datas)
                                    llMain!!.gravity = Gravity.CENTER
                                    refreshLayout?.finishRefresh()
                                } else {
                                    llMain!!.gravity = Gravity.TOP
                                    rBomTip!!.visibility = View.VISIBLE
                                    rNoRecord!!.visibility = View.GONE
                                    adapter!!.setData(datas)
                                    refreshLayout!!.finishRefresh()
                                }
                            }

                            // Both the refresh and load-more indicators are stopped because either
                            // gesture may have started this fetch. The adapter keeps its previous
                            // data.
                            override fun onError(errorCode: String, errorMessage: String) {
                                LogUtil.e(
                                    TAG, "onError: errorCode $errorCode errorMessage $errorMessage"
                                )
                                refreshLayout?.finishRefresh()
                                refreshLayout?.finishLoadMore()
                                ToastUtil.showToast(errorMessage)
                            }
                        })
    }

    private fun initView() {
        llMain = findViewById(R.id.ll_main)
        rBomTip = findViewById(R.id.r_bom_tip)
        rBomTip?.visibility = View.GONE
        rNoRecord = findViewById(R.id.r_no_record)
        rNoRecord?.visibility = View.GONE
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.setEnableHeaderTranslationContent(true)
        refreshLayout?.setOnRefreshListener { refreshlayout ->
            limit = 10 //重置
            getSweeperHistoryData()
        }
        refreshLayout?.setOnLoadMoreListener { refreshlayout ->
            if (adapter!!.itemCount < limit) {
                ToastUtil.showToast("没有更多了..")
                refreshlayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            limit += 10
            getSweeperHistoryData()
        }
        val context: Context = this
        adapter = CleanRecordAdapter(context)
        mItemDecoration = DefaultItemDecoration(
            ContextCompat.getColor(
                context, R.color.blue
            )
        )
        val swipeMenuRecyclerView = findViewById<SwipeRecyclerView>(R.id.recyclerView_record)
        swipeMenuRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // This turns off drag-by-swipe on rows; the delete menu from swipeMenuCreator still
            // opens by swiping.
            isItemViewSwipeEnabled = false
            addItemDecoration(
                SpaceItemDecoration(
                    DensityUtil.dp2px(
                        context, 20f
                    )
                )
            )
            itemAnimator = DefaultItemAnimator()
            setSwipeMenuCreator(swipeMenuCreator)
            setOnItemMenuClickListener(mItemMenuClickListener)
            setOnItemClickListener { view, position ->
                val sweeperHistoryBean = this@CleanRecordListActivity.adapter!!.getRecord(position)
                val intent =
                    Intent(this@CleanRecordListActivity.context, CleanDetailsActivity::class.java)
                val extend = sweeperHistoryBean.extend
                // Records without extend data do not open the details screen.
                if (TextUtils.isEmpty(extend)) return@setOnItemClickListener
                // The code expects at least five underscore-separated fields: 1 and 2 feed the
                // start time, 3 is an integer passed to formatMinute, and 4 is a number passed to
                // formatArea.
                val split = extend.split("_".toRegex()).toTypedArray()
                val cleanTime = split[3]
                val area = split[4]
                intent.putExtra("TIME", Utils.formatMinute(cleanTime.toInt().toFloat()))
                intent.putExtra("AREA", Utils.formatArea(area.toFloat()))
                intent.putExtra("ID", sweeperHistoryBean.id)
                intent.putExtra("BUCKET", sweeperHistoryBean.bucket)
                intent.putExtra("FILE", sweeperHistoryBean.file)
                // stampToDate receives both timestamp-related fields and returns the display
                // string for the details screen.
                val starTime = TimeUtils.stampToDate(split[1], split[2])
                intent.putExtra("STAR_TIME", starTime)
                startActivity(intent)
                overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
            }
            this.adapter = this@CleanRecordListActivity.adapter
        }
    }

    /**
     * 清空清扫历史数据
     */
    private fun showDelAllRecordDialog() {
        // Confirming shows a loading indicator and deletes every loaded record; cancelling only
        // closes the dialog.
        val deleteDialog = ConfirmDialog(context!!)
        deleteDialog.setTitle(getString(R.string.is_del_all))
        deleteDialog.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
            override fun onCancelClick() {
                deleteDialog.dismiss()
            }

            override fun onOKClick() {
                ProgressUtil.showLoading(context, "")
                deleteAllRecord()
                deleteDialog.dismiss()
            }
        })
        deleteDialog.setCancelable(true)
        deleteDialog.show()
    }

    private fun deleteAllRecord() {
        // Only the records currently held by the adapter are collected, at most `limit` of them,
        // so records beyond the loaded window are not included in the request.
        val stringList: MutableList<String> = ArrayList()
        for (i in 0 until adapter!!.list.size) {
            stringList.add((adapter!!.list[i] as SweeperHistoryBean).id.toString())
        }
        delete(stringList)
    }

    /**
     * On success the loading indicator is hidden and autoRefresh runs, which fires the refresh
     * listener, resets limit to 10 and refetches. On error the indicator is only hidden and the
     * list is left as it was.
     */
    private fun delete(delList: List<String>?) {
        ProgressUtil.showLoading(this)
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).getSweeperInstance()
                .deleteSweeperHistoryData(DeviceManager.instance.deviceId,
                        delList,
                        object : IThingDelHistoryCallback {
                            override fun onSuccess() {
                                ProgressUtil.hideLoading()
                                refreshLayout!!.autoRefresh()
                            }

                            override fun onError(errorCode: String, errorMessage: String) {
                                ProgressUtil.hideLoading()
                            }
                        })
    }

    /**
     * Each row gets one right-side delete item with a full-row height and a width of 300; the left
     * menu is not used.
     */
    var swipeMenuCreator =
        SwipeMenuCreator { leftMenu: SwipeMenu?, rightMenu: SwipeMenu, adapterPosition: Int ->
            val menuItem: SwipeMenuItem =
                    SwipeMenuItem(context).setBackground(R.drawable.sdk_menu_delete_bg)
                            .setImage(R.mipmap.image_delete).setTextColor(Color.WHITE).setWidth(300)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(menuItem)
        }
    /**
     * Deletes the swiped row by its record id. The menu is closed first, and the row leaves the
     * list through the refresh that delete() triggers on success.
     */
    var mItemMenuClickListener: OnItemMenuClickListener = OnItemMenuClickListener {
            menuBridge: SwipeMenuBridge, adapterPosition: Int ->
        menuBridge.closeMenu()
        ProgressUtil.showLoading(context, "")
        val stringList: MutableList<String> = ArrayList()
        stringList.add(adapter!!.getRecord(adapterPosition).id.toString())
        delete(stringList)
    }
}
