/*
 * Runs the screen for merging, splitting and renaming the zones of the sweeper map held by
 * LSweeper. The bottom menu buttons set a mode in type and make the map clickable. Room taps
 * arrive in OnRoomClick, which adds name labels to mapView and tracks them in vMap. Confirm checks
 * how many zones are checked, then sends the matching Commander call or opens the name dialog.
 * Merge and split results come back through the MapEditListener callbacks, which restore the menu
 * and set isNeedUpdateMap so that the next ON_MAP_UPDATE event reloads the map once.
 */
package com.lib.common.ui.activity

import android.app.Dialog
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.util.LayoutDirection
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.TextUtilsCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.map.interfaces.MapEditListener
import com.lib.common.map.interfaces.OnRoomClickListener
import com.lib.common.map.util.Util
import com.lib.common.map.view.DrawRelativeLayout
import com.lib.common.map.view.LineView
import com.lib.common.map.view.MapView
import com.lib.common.product.command.Commander
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.adapter.SelectionListDialogAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.EditTextDialog
import com.lib.common.ui.view.SpaceItemDecoration
import com.lib.common.util.DensityUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil

/**
 * 区域编辑
 *
 * */
class AreaEditActivity : CommonActivity(), View.OnClickListener, OnRoomClickListener {

    val TAG = "AreaEditActivity"

    /**
     * Order matters: initView fills the lateinit views and creates selectListDialogAdapter, which
     * initData, initEvent and initNameListDialog then use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.area_edit))
        setRightTopMenuShow(true)
        initView()
        initData()
        initEvent()
        initNameListDialog()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_area_edit
    }

    /**
     * The listener is cleared on the LSweeper singleton so it stops calling back into this
     * activity's views after destruction.
     */
    override fun onDestroy() {
        LSweeper.getInstance().setOnMapEditListener(null)
        super.onDestroy()
    }

    private lateinit var rMerge: RelativeLayout
    private lateinit var rSplit: RelativeLayout
    private var rTip: TextView ?= null
    private lateinit var rRename: RelativeLayout
    lateinit var lBottomMenu: LinearLayout
    lateinit var lSplitSave: LinearLayout

    private lateinit var rConfirm: RelativeLayout
    private lateinit var rCancel: RelativeLayout

    private lateinit var lineView: LineView

    /**
     * Edit mode: 0 merge, 1 split, 2 rename. The menu buttons set it, and both the confirm branch
     * and OnRoomClick read it; it starts as merge.
     */
    private var type = 0

    lateinit var mapView: MapView

    private var nameListDialog : Dialog ?= null
    private var selectListDialogAdapter: SelectionListDialogAdapter ?= null
    private val nameList: ArrayList<String> = ArrayList()

    private var currentZoneName = ""

    /**
     * Gate for ON_MAP_UPDATE. It starts true so the first update loads the map, and each reload
     * clears it. Merge and split callbacks and rename commands set it again, so map updates that
     * arrive between edits are ignored.
     */
    private var isNeedUpdateMap: Boolean = true

    /**
     * Screen bounds of mapView from the last time the window gained focus.
     */
    private var rectF: RectF ?= null

    /**
     * lineView is created in code, not from the layout, and is only attached to mapView in split
     * mode.
     */
    private fun initView(){
        lineView = LineView(this)
        mapView = findViewById(R.id.mapview)
        mapView.setAreaClickable(false)
        mapView.setOnRoomClickListener(this)
        rMerge = findViewById(R.id.r_merge)
        rSplit = findViewById(R.id.r_split)
        rTip = findViewById(R.id.r_tip)
        rRename = findViewById(R.id.r_rename)
        lBottomMenu = findViewById(R.id.r_bottom_menu)
        lSplitSave = findViewById(R.id.r_split_save)
        rConfirm = findViewById(R.id.r_confirm)
        rCancel = findViewById(R.id.r_cancel)
        selectListDialogAdapter = SelectionListDialogAdapter(this)
        rMerge.setOnClickListener(this)
        rSplit.setOnClickListener(this)
        rRename.setOnClickListener(this)
        rConfirm.setOnClickListener(this)
        rCancel.setOnClickListener(this)
    }

    /**
     * The order of nameList is relied on by the dialog click handler: indices 0–3 are preset
     * names, and index 4 (custom) opens the free-text dialog. setMapData is posted so it runs
     * after mapView has been attached and laid out.
     */
    private fun initData(){
        nameList.add(getString(R.string.area_living_room))
        nameList.add(getString(R.string.area_bed_room))
        nameList.add(getString(R.string.area_dining_room))
        nameList.add(getString(R.string.area_hallway))
        nameList.add(getString(R.string.area_custom))
        mapView.post {
            mapView.setMapData(LSweeper.getInstance().sweepMap)
        }
        LSweeper.getInstance().setOnMapEditListener(object : MapEditListener{

            // A code of 1 is treated as success. On either outcome the confirm/cancel bar is
            // hidden and the bottom menu comes back.
            override fun OnMerge(code: Int) {
                isNeedUpdateMap = true
                if (code == 1) {
                    LogUtil.i(TAG, "mDpDataHandle: success")
                    ToastUtil.showToast(context, getString(R.string.set_success))
                } else {
                    ToastUtil.showToast(context, getString(R.string.set_failed))
                    LogUtil.i(TAG, "mDpDataHandle: fail")
                }
                lSplitSave.visibility = View.GONE
                lBottomMenu.visibility = View.VISIBLE
            }

            // Same handling as merge, and it also hides the split line.
            override fun OnSplit(code: Int) {
                isNeedUpdateMap = true
                if (code == 1) {
                    LogUtil.i(TAG, "mDpDataHandle: success")
                    ToastUtil.showToast(context, getString(R.string.set_success))
                } else {
                    ToastUtil.showToast(context, getString(R.string.set_failed))
                    LogUtil.i(TAG, "mDpDataHandle: fail")
                }
                lineView.visibility = View.GONE
                lSplitSave.visibility = View.GONE
                lBottomMenu.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The observer is bound to this activity's lifecycle. A reload also drops every label and line
     * view and clears vMap, so no label outlives the map data it was placed on.
     */
    private fun initEvent() {
        LiveEventBus.get("ON_MAP_UPDATE", String::class.java).observe(this) {
            if (!isNeedUpdateMap) return@observe
            isNeedUpdateMap = false
            mapView.setMapData(LSweeper.getInstance().sweepMap)
            mapView.removeAllViews()
            vMap.clear()
        }
    }

    /**
     * Window focus comes after layout, so the map's screen rectangle is available here. It is
     * broadcast only when non-null.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            rectF = Util.calcViewScreenLocation(mapView)
            if (rectF != null) {
                LiveEventBus.get("UPDATE_POINT_LINE_VIEW", RectF::class.java).post(rectF)
            }
        }
    }

    /**
     * The three mode buttons share one pattern: set type, enable room taps, show the
     * confirm/cancel bar with a mode hint, and hide the menu. v!! throws if the view is null.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.r_merge -> {
                mapView.setAreaClickable(true)
                type = 0
                lSplitSave.visibility = View.VISIBLE
                rTip?.setText(getString(R.string.set_area_tip2))
                lBottomMenu.visibility = View.GONE
            }
            R.id.r_split -> {
                mapView.setAreaClickable(true)
                type = 1
                lSplitSave.visibility = View.VISIBLE
                rTip?.setText(getString(R.string.set_area_tip3))
                lBottomMenu.visibility = View.GONE
            }
            R.id.r_rename -> {
                type = 2
                mapView.setAreaClickable(true)
                lSplitSave.visibility = View.VISIBLE
                rTip?.setText(getString(R.string.region_renaming))
                lBottomMenu.visibility = View.GONE
            }
            // Required selection counts: merge 2, split 1, rename 1. A wrong count shows the mode
            // hint and returns early, leaving the map clickable so the user can adjust the
            // selection.
            R.id.r_confirm -> {
                val checkedSize = mapView.getZoneCheckedList().size
                LogUtil.i(TAG, "onClick checkedSize: $checkedSize")
                when(type) {
                    0 -> {
                        if (checkedSize != 2) {
                            ToastUtil.showToast(context, getString(R.string.set_area_tip2))
                            return
                        }
                        // Each zone id is narrowed to a byte, so only its low 8 bits are sent; for
                        // example, id 300 becomes 44.
                        val ids = ByteArray(checkedSize)
                        for (i in 0 until checkedSize) {
                            ids[i] = (mapView.getZoneCheckedList()[i] as Int).toByte()
                        }
                        Commander.getInstance().mergeZones(ids)
                        mapView.removeAllViews()
                        mapView.reSetRoomSelectStatus()
                    }
                    1 -> {
                        if (checkedSize != 1) {
                            ToastUtil.showToast(context, getString(R.string.set_area_tip3))
                            return
                        }
                        val index = mapView.getZoneCheckedList()[0] as Int
                        // The line endpoints are converted from view coordinates to world
                        // coordinates, scaled by 10 and truncated to Short. For example, a world x
                        // of 12.34 is sent as 123.
                        val aSX:Short = (mapView.coordinateMap2WorldX(lineView.getmPointA().x) * 10).toShort()
                        val aSY:Short = (mapView.coordinateMap2WorldY(lineView.getmPointA().y) * 10).toShort()
                        val bSX:Short = (mapView.coordinateMap2WorldX(lineView.getmPointB().x) * 10).toShort()
                        val bSY:Short = (mapView.coordinateMap2WorldY(lineView.getmPointB().y) * 10).toShort()
                        // Narrowing through Byte makes ids above 127 wrap negative; for example,
                        // 200 becomes -56 before it is widened back to Int.
                        Commander.getInstance().splitZones(index.toByte().toInt(), aSX, aSY, bSX, bSY)
                        mapView.removeAllViews()
                        mapView.reSetRoomSelectStatus()
                    }
                    2 -> {
                        if (checkedSize != 1) {
                            ToastUtil.showToast(context, getString(R.string.region_renaming))
                            return
                        }
                        // Rename sends nothing here. The command goes out from the dialog's item
                        // handler or from customNameDialog once a name is chosen.
                        nameListDialog!!.show()
                    }
                }
                // Reached only when the selection count was valid. The confirm/cancel bar stays
                // visible until a result callback or a rename completes.
                mapView.setAreaClickable(false)
            }
            // Cancel undoes the whole mode: taps disabled, line hidden, menu restored, labels
            // removed and room selection reset on the map.
            R.id.r_cancel -> {
                mapView.setAreaClickable(false)
                lineView.visibility = View.GONE
                lSplitSave.visibility = View.GONE
                lBottomMenu.visibility = View.VISIBLE
                mapView.removeAllViews()
                mapView.reSetRoomSelectStatus()
            }
        }
    }

    /**
     * 房间名字dialog
     *
     * */
    private fun initNameListDialog() {
        // The dialog is created once and then reused by both the confirm branch and the rename tap
        // in OnRoomClick.
        if (nameListDialog == null) {
            nameListDialog = Dialog(context!!, R.style.BottomDialog)
        }
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.dialog_sdk_selection_list_setting,
            null
        )
        nameListDialog!!.setContentView(view)
        val tvTitle = view.findViewById<TextView>(R.id.tv_level_title)
        tvTitle.text = getString(R.string.area_rename)
        val iv_close: ImageView = view.findViewById(R.id.iv_close)

        val rcy_list: RecyclerView = view.findViewById(R.id.rv_item_list)

        rcy_list.adapter = selectListDialogAdapter

        rcy_list.layoutManager = LinearLayoutManager(this)

        val dividerSpace = DensityUtil.dp2px(this, 0f)

        rcy_list.addItemDecoration(SpaceItemDecoration(dividerSpace))

        rcy_list.itemAnimator = DefaultItemAnimator()

        // Positions 0–3 rename the first checked zone straight away with the preset name. Any
        // other position opens the custom name dialog, and the selection is kept for it.
        selectListDialogAdapter!!.setOnItemClickListener { position ->
            nameListDialog!!.dismiss()
            if (position < 4) {
                // Guards against indexing an empty checked list when the dialog is reached without
                // a selected zone.
                if (mapView.getZoneCheckedList().size == 0) {
                    ToastUtil.showToast(context, getString(R.string.region_renaming))
                    return@setOnItemClickListener
                }
                val name = nameList[position]
                val index = mapView.getZoneCheckedList()[0] as Int
                isNeedUpdateMap = true
                Commander.getInstance().setRoomName(index, name)
                mapView.removeAllViews()
                mapView.reSetRoomSelectStatus()
                lSplitSave.visibility = View.GONE
                lBottomMenu.visibility = View.VISIBLE
                mapView.setAreaClickable(false)
            } else {
                customNameDialog()
            }
        }
        selectListDialogAdapter!!.setData(nameList)
        selectListDialogAdapter!!.setMultipleOptions(false)
        iv_close.setOnClickListener {
            nameListDialog!!.dismiss()
        }

        // The content view's params, as given by setContentView, are resized to the screen width
        // minus 30dp with a 50dp bottom gap. On a 1080px-wide screen at density 3 that gives
        // 990px.
        val p = view.layoutParams as ViewGroup.MarginLayoutParams
        p.width = resources.displayMetrics.widthPixels - DensityUtil.dp2px(context!!, 30f)
        p.bottomMargin = DensityUtil.dp2px(context!!, 50f)
        view.layoutParams = p
        // The dialog is anchored to the bottom of the window and can be dismissed by tapping
        // outside it.
        nameListDialog!!.setCanceledOnTouchOutside(true)
        nameListDialog!!.window!!.setGravity(Gravity.BOTTOM)
        nameListDialog!!.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
    }

    /**
     * 自定义房间名字
     *
     * */
    private fun customNameDialog() {
        // Free-text rename. An empty name is rejected, and so is any name longer than 15 bytes in
        // UTF-8. Five three-byte CJK characters (15 bytes) pass, while six (18 bytes) fail.
        val dialog = EditTextDialog(context!!)
        dialog.setTitle(getString(R.string.set_area_name))
        dialog.setOnDialogClickListener(object : EditTextDialog.OnDialogClickListener{
            override fun onOKClick() {
                // Any exception, such as an empty checked list when index 0 is read, is logged and
                // leaves the dialog open.
                try {
                    val content = dialog.getContent()
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToast(context, getString(R.string.set_area_name_tip2))
                        return
                    }
                    if (content.toByteArray(Charsets.UTF_8).size > 15) {
                        ToastUtil.showToast(context, getString(R.string.set_area_name_tip1))
                        return
                    }
                    // The flag is set before the command so that the map update it triggers is
                    // applied.
                    isNeedUpdateMap = true
                    val index = mapView.getZoneCheckedList()[0] as Int
                    Commander.getInstance().setRoomName(index, content)
                    mapView.removeAllViews()
                    mapView.reSetRoomSelectStatus()
                    dialog.dismiss()
                    lSplitSave.visibility = View.GONE
                    lBottomMenu.visibility = View.VISIBLE
                    mapView.setAreaClickable(false)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "customNameDialog: " + e.localizedMessage)
                }
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * Maps each checked roomId to the label view added for it, so that unchecking a room removes
     * exactly that label; a reload clears it entirely.
     */
    private var vMap: LinkedHashMap<Int, View> = LinkedHashMap()
    override fun OnRoomClick(
        roomId: Int,
        roomName: String?,
        isChecked: Boolean,
        centerPoint: PointF
    ) {
        // A null room name keeps the previous value of currentZoneName.
        if (roomName != null) {
            currentZoneName = roomName
        }
        val checkedSize = mapView.getZoneCheckedList().size
        LogUtil.i(TAG, "OnRoomClick checkedSize: $checkedSize")
        if (isChecked) {
            // Label position in mapView coordinates: the room centre plus the map offset, raised
            // by 15sp. For RTL locales the x position is the centre minus 50, without the offset.
            val x = (centerPoint.x + mapView.mapOffsetX).toInt()
            val y = (centerPoint.y + mapView.mapOffsetY).toInt()
            val view = LayoutInflater.from(context).inflate(R.layout.sdk_arrow_image_view, null)
            val layout = view.findViewById<DrawRelativeLayout>(R.id.drl_layout)
            val tvName = view.findViewById<TextView>(R.id.tv_arrow_name)
            val iv = view.findViewById<ImageView>(R.id.iv_triangle)
            layout.setPadding(5, 5, 5, 10)
            layout.gravity = Gravity.START
            if (TextUtils.isEmpty(roomName)) {
                tvName.visibility = View.GONE
            } else {
                tvName.visibility = View.VISIBLE
                tvName.text = roomName
            }

            if (TextUtilsCompat.getLayoutDirectionFromLocale(resources.configuration.locale)
                == LayoutDirection.RTL
            ) {
                layout.x = centerPoint.x - 50
            } else {
                layout.x = x.toFloat()
            }
            layout.y = (y - Util.sp2px(context, 15f)).toFloat()
            val p = iv.layoutParams as RelativeLayout.LayoutParams

            p.addRule(RelativeLayout.CENTER_HORIZONTAL)
            p.topMargin = -2
            iv.layoutParams = p

            // Keep the arrow under the label when the label is shifted
            layout.setTranslateListener(object : DrawRelativeLayout.TranslateListener {
                // When the label body is shifted left by distance, the arrow is pinned at half the
                // body width plus that distance from the start edge, so it still points at the
                // room centre. For example, bodyWidth 120 and distance 20 give marginStart 80.
                override fun translateLeft(distance: Float, bodyWidth: Int) {
                    if (distance > 0) {
                        val p = iv.layoutParams as RelativeLayout.LayoutParams
                        p.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        val m = (bodyWidth / 2 + distance).toInt()
                        p.topMargin = -2
                        p.marginStart = m
                        iv.layoutParams = p
                    }
                }

                override fun translateRight(distance: Float, bodyWidth: Int) {

                }
            })


            // Merge rejects a third selection by deselecting the room and adding no label. Split
            // shows the cut line at a fixed starting position and attaches it only once. Rename
            // allows a single room, so any earlier selection and labels are cleared, this room is
            // reselected, and the name dialog opens.
            when(type) {
                0 -> {
                    if (checkedSize > 2) {
                        ToastUtil.showToast(context, getString(R.string.set_area_tip1))
                        mapView.removeRoomSelectStatus(roomId)
                        return
                    }
                    mapView.addView(view)
                    vMap[roomId] = view

                }
                1 -> {
                    mapView.addView(view)
                    vMap[roomId] = view
                    lineView.updateLinePosition(500f, 500f, 300f, 600f)
                    lineView.visibility = View.VISIBLE
                    if (lineView.parent == null) {
                        mapView.addView(lineView)
                    }

                }
                2 -> {
                    if (checkedSize >= 1) {
                        mapView.removeAllViews()
                        mapView.reSetRoomSelectStatus()
                        vMap.clear()
                        mapView.setRoomSelectedUi(roomId)
                    }
                    mapView.addView(view)
                    vMap[roomId] = view
                    nameListDialog!!.show()
                }
            }
        } else {
            // Unchecking removes the room's label and its vMap entry.
            mapView.removeView(vMap[roomId])
            vMap.remove(roomId)
        }
    }


}
