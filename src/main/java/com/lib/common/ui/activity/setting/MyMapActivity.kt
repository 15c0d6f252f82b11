/*
 * Shows the robot's current sweep map and a list of maps saved in the cloud, and lets the user
 * save, apply, delete and rename those maps. A pull to refresh clears the list and asks LSweeper
 * for the cloud maps, which come back one at a time through CloudMapListener.OnHistoryMap and are
 * appended to cloudMapList. Each map action shows a loading indicator and first calls
 * updateCloudConfig. Only on its success does it send the actual command. The matching listener
 * callback later hides the loading indicator and refreshes the list. The listener is registered in
 * onCreate after the views exist and is cleared again in onDestroy.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.map.bean.CloudMap
import com.lib.common.map.interfaces.CloudMapListener
import com.lib.common.map.view.MapView
import com.lib.common.product.command.CmdManager
import com.lib.common.product.command.Commander
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.WorkStatusManager
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.adapter.CloudMapListAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ConfirmDialog
import com.lib.common.ui.dialog.EditTextDialog
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk
import com.zcw.togglebutton.ToggleButton

class MyMapActivity : CommonActivity() {
    private var btSave: TextView? = null
    private var tvNoMap: TextView? = null
    private var tvNoMap2: TextView? = null
    private var cloudMapListAdapter: CloudMapListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var tbMultilayerMap: ToggleButton? = null
    private var mapView: MapView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    val TAG: String = "MyMapActivity"

    /**
     * Upper bound on saved maps: saving is refused once the adapter already holds this many
     * entries.
     */
    private val MAX_LENGTH = 5
    /**
     * Filled by OnHistoryMap one map per call. Adapter click positions index straight into this
     * list, so it must match the adapter's data in content and order.
     */
    val cloudMapList: ArrayList<CloudMap> = ArrayList()

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_my_map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.my_map))
        setRightTopTitle(getString(R.string.edit))
        setRightTopMenuShow(true)
        initView()
        initEvent()
        setCloudMapListener()
    }

    /**
     * Edit mode is tracked only by the title text. Entering it hides the save button. Leaving it
     * shows the save button again only when a current map is displayed, that is, when tvNoMap is
     * not visible.
     */
    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()

        if (getRightTopTitle() == getString(R.string.edit)) {
            setRightTopTitle(getString(R.string.cancel))
            cloudMapListAdapter!!.notifyDataSetChanged()
            cloudMapListAdapter!!.setEditStatus(true)
            btSave!!.visibility = View.GONE
        } else {
            setRightTopTitle(getString(R.string.edit))
            cloudMapListAdapter!!.setEditStatus(false)
            btSave!!.visibility = if (tvNoMap!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

    }


    /**
     * Must run before initEvent, which dereferences cloudMapListAdapter with !! and would throw if
     * the adapter were still null.
     */
    private fun initView() {
        cloudMapListAdapter =
            CloudMapListAdapter(this@MyMapActivity)

        recyclerView = findViewById(R.id.recyclerView)
        tbMultilayerMap = findViewById(R.id.tg_multilayer_map)
        btSave = findViewById(R.id.bt_save)
        mapView = findViewById(R.id.mapview)
        tvNoMap = findViewById(R.id.tv_no_map)
        tvNoMap2 = findViewById(R.id.tv_no_map2)

        // Called after the views are looked up so it can set the visibility of the save button and
        // the no-map texts.
        loadCurrentSweepMap()

        btSave?.setOnClickListener {
            // Reads the device's data point under key "5" as text. A missing entry becomes the
            // string "null" rather than throwing.
            val workStatus = DeviceManager.getInstance().deviceBean.dps["5"].toString()
            if (WorkStatusManager.isCleaning(workStatus)) {
                showCleanTipDialog()
                return@setOnClickListener
            }

            // With 5 maps already listed (itemCount 5 >= MAX_LENGTH 5), a toast is shown and
            // nothing is saved. With 4, saveMap runs.
            if (cloudMapListAdapter!!.itemCount >= MAX_LENGTH) {
                ToastUtil.showToast(getString(com.lib.common.R.string.save_map_tip2))
                return@setOnClickListener
            }

            if (cloudMapListAdapter!!.itemCount < MAX_LENGTH) {
                saveMap()
            }
        }

        recyclerView!!.apply {
            setItemAnimator(DefaultItemAnimator())
            layoutManager = LinearLayoutManager(this@MyMapActivity)
            isNestedScrollingEnabled = false
            adapter = cloudMapListAdapter
        }

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout!!.setEnableHeaderTranslationContent(true)
        refreshLayout!!.autoRefresh()
        // The list and adapter are emptied before the request because OnHistoryMap only appends.
        // Without the clear, each refresh would duplicate every entry.
        refreshLayout!!.setOnRefreshListener {
            // The spinner is closed at once. The list fills in asynchronously as the callbacks
            // arrive.
            it.finishRefresh()
            cloudMapList.clear()
            cloudMapListAdapter!!.setData(cloudMapList)
            LSweeper.getInstance().getCloudMaps()
        }
    }

    private fun setCloudMapListener() {
        LSweeper.getInstance().setCloudMapListener(object : CloudMapListener {
            override fun OnHistoryMap(cloudMap: CloudMap?) {
                // A null map empties both the list and the adapter instead of appending.
                if (cloudMap == null) {
                    cloudMapList.clear()
                    cloudMapListAdapter!!.setData(cloudMapList)
                } else {
                    cloudMapList.add(cloudMap)
                    cloudMapListAdapter!!.setData(cloudMapList)
                }
            }

            override fun OnSaveMap(result: Int) {
                LogUtil.i(TAG, "OnSaveMap: $result")
                ProgressUtil.hideLoading()

                // Only a result of 0 produces the failure toast. Any other value just reloads the
                // list.
                if (result == 0) {
                    ToastUtil.showToast(getString(R.string.set_failed))
                }

                refreshLayout!!.autoRefresh()
            }


            // Besides reloading, deletion leaves edit mode and restores the save button with the
            // same rule as the cancel branch of onRightTopMenuClick.
            override fun OnDeleteMap(result: Int) {
                LogUtil.i(TAG, "OnDeleteMap: $result")
                ProgressUtil.hideLoading()
                refreshLayout!!.autoRefresh()
                setRightTopTitle(getString(R.string.edit))
                cloudMapListAdapter!!.setEditStatus(false)
                btSave!!.visibility = if (tvNoMap!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            override fun OnUseMap(result: Int) {
                LogUtil.i(TAG, "OnUseMap: $result")
                ProgressUtil.hideLoading()
                refreshLayout!!.autoRefresh()
            }

            override fun OnMapReName(s: String) {
                ProgressUtil.hideLoading()
                refreshLayout!!.autoRefresh()
            }

        })
    }

    private fun initEvent() {
        cloudMapListAdapter!!.setOnItemClickListener(object :
            CloudMapListAdapter.OnTimerItemClickListener {

            // isDel selects between deleting and applying the map at this position of
            // cloudMapList.
            override fun onItemClick(position: Int, isDel: Boolean) {
                run {
                    if (isDel) {
                        deleteMap(cloudMapList[position].id)
                    } else {
                        // Applying uses mapId, bucket and devPath, whereas delete and rename pass
                        // the entry's id.
                        val mapId: Int = cloudMapList[position].mapId
                        val bucket: String = cloudMapList[position].bucket
                        val path: String = cloudMapList[position].devPath
                        useMap(mapId, bucket, path)
                    }
                }

            }

            override fun onNameEditClick(position: Int) {
                reNameMapDialog(position)
            }

        })

        // An ON_MAP_UPDATE event redraws the current map. It is observed with this activity as the
        // lifecycle owner.
        LiveEventBus.get("ON_MAP_UPDATE", String::class.java).observe(this) { s ->
            loadCurrentSweepMap()
        }

    }

    private fun reNameMapDialog(position: Int) {
        val dialog = EditTextDialog(this)
        dialog.setTitle(getString(R.string.set_map_name))
        dialog.setOnDialogClickListener(object : EditTextDialog.OnDialogClickListener {
            // The dialog is dismissed before validation, so invalid input closes it and only shows
            // a toast. The user must reopen the dialog to try again.
            override fun onOKClick() {
                dialog.dismiss()
                val content = dialog.content

                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(context, getString(R.string.map_name_null_tip))
                    return
                }

                // Names longer than 15 characters are rejected: 15 passes, 16 shows map_name_tip.
                if (content.length > 15) {
                    ToastUtil.showToast(context, getString(R.string.map_name_tip))
                    return
                }

                val cloudMapId: Int = cloudMapList[position].id
                reNameMap(cloudMapId, content)
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * Decides between the map view and the no-map texts from LSweeper's current sweep map.
     */
    private fun loadCurrentSweepMap() {
        val sweepMap = LSweeper.getInstance().sweepMap

        // A missing map, or one whose width or height is below 10, counts as no map. For example,
        // 9×200 hides the save button and shows both no-map texts.
        if (sweepMap == null || sweepMap.mapInfo.mapWidth < 10 || sweepMap.mapInfo.mapHeight < 10) {
            btSave?.visibility = View.GONE
            tvNoMap?.visibility = View.VISIBLE
            tvNoMap2?.visibility = View.VISIBLE
        } else {
            btSave?.visibility = View.VISIBLE
            tvNoMap?.visibility = View.GONE
            tvNoMap2?.visibility = View.GONE

            // The data, virtual walls and forbidden zones are handed to the map view through its
            // post queue rather than applied inline.
            mapView?.post(Runnable {
                mapView?.setMapData(sweepMap)
                mapView?.setVirtualWall(sweepMap.virtualWalls)
                mapView?.setForbidZone(sweepMap.forbiddenZones)
            })
        }

    }

    /**
     * If updateCloudConfig fails, only the loading indicator is hidden and no message is shown. On
     * success, the indicator stays up until OnSaveMap arrives.
     */
    private fun saveMap() {
        ProgressUtil.showLoading(getContext())
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).getSweeperInstance()
            .updateCloudConfig(
                DeviceManager.getInstance().getDeviceId(),
                object :
                    IThingCloudConfigCallback {
                    override fun onConfigSuccess(bucket: String) {
                        Commander.getInstance().savaMap()
                    }

                    override fun onConfigError(errorCode: String, errorMessage: String) {
                        ProgressUtil.hideLoading()
                    }
                })
    }


    private fun useMap(cloudMapId: Int, bucket0: String, path: String) {
        ProgressUtil.showLoading(getContext())
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).getSweeperInstance()
            .updateCloudConfig(DeviceManager.getInstance().deviceId,
                object : IThingCloudConfigCallback {
                    // The bucket passed to this callback is ignored. The URL is built from the
                    // stored bucket0 and path of the selected map.
                    override fun onConfigSuccess(bucket1: String) {

                        var url = LSweeper.getInstance().getCloudFileUrl(bucket0, path)
                        if (!url.contains("http")) {
                            url = "https://$url"
                        }
                        LogUtil.i(TAG, "cloudMapId: $cloudMapId,url $url")
                        Commander.getInstance().useMap(cloudMapId, url)
                    }

                    override fun onConfigError(errorCode: String, errorMessage: String) {
                        ProgressUtil.hideLoading()
                    }
                })
    }


    /**
     * Follows the same pattern as saveMap: the config update comes first, then the delete command.
     * OnDeleteMap ends the loading and resets edit mode.
     */
    private fun deleteMap(cloudMapId: Int) {
        ProgressUtil.showLoading(getContext())
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).getSweeperInstance()
            .updateCloudConfig(DeviceManager.getInstance().deviceId,
                object : IThingCloudConfigCallback {
                    override fun onConfigSuccess(bucket1: String) {
                        Commander.getInstance().deleteMap(cloudMapId)
                    }

                    override fun onConfigError(errorCode: String, errorMessage: String) {
                        ProgressUtil.hideLoading()
                    }
                })
    }

    /**
     * Unlike the other actions, the rename goes through LSweeper.setMapName rather than Commander.
     * OnMapReName hides the loading indicator and reloads the list.
     */
    fun reNameMap(cloudMapId: Int, name: String) {
        ProgressUtil.showLoading(getContext())
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).getSweeperInstance()
            .updateCloudConfig(DeviceManager.getInstance().deviceId,
                object : IThingCloudConfigCallback {
                    override fun onConfigSuccess(bucket: String) {
                        LSweeper.getInstance().setMapName(cloudMapId, name)
                    }

                    override fun onConfigError(errorCode: String, errorMessage: String) {
                        ProgressUtil.hideLoading()
                    }
                })

    }

    private fun showCleanTipDialog() {
        val dialog: ConfirmDialog = ConfirmDialog(getContext()!!)
        dialog.setTitle(getString(R.string.stop_clean_tip))
        dialog.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
            // Confirming only sends the stop command. The map is not saved afterwards, so the user
            // has to press save again.
            override fun onOKClick() {
                CmdManager.getInstance().stopClean()
                dialog.dismiss()
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so later map callbacks no longer touch this activity's views or
        // adapter.
        LSweeper.getInstance().setCloudMapListener(null)
    }
}
