/*
 * Bottom sheet with a four-column grid of map tools that opens the matching screen for the device
 * given to setDevId. setMapBean and setPartition decide which grid items accept taps. When they
 * run before the view exists, initEvent reapplies the stored values once the adapter is filled. A
 * tap on an enabled item first passes through isStopWork, which either dismisses the sheet or
 * shows a hint and blocks navigation. Taps that get through close the sheet and start an activity
 * with the devId extra.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.LaserCustomPatternActivity;
import com.hd.poolmr.activity.LaserRoomEditActivity;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.activity.MyMapActivity;
import com.hd.poolmr.activity.VirtualWallActivity;
import com.hd.poolmr.adapter.MapEditAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.MapEditBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

public class MapEditDialog extends DialogFragment {

    private String devId;
    /**
     * Created in setDevId and used by isStopWork to push a command, so setDevId has to run before
     * the hint's confirm path is reached.
     */
    private IThingDevice mDevice;
    /**
     * Last values handed to the setters, kept so initEvent can apply them once the adapter exists.
     */
    private LaserMapBean mapBean;
    private boolean isPartition;
    private RecyclerView rvMapEdit;
    private MapEditAdapter editAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map_edit, container, false);
        rvMapEdit = view.findViewById(R.id.rv_map_edit);
        initEvent();
        return view;
    }

    private void initEvent() {
        editAdapter = new MapEditAdapter(getContext());
        rvMapEdit.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMapEdit.setAdapter(editAdapter);
        // Loads the item list that the setters below index at 0, 1 and 2, so it must be in place
        // before they run.
        editAdapter.setNewData(new MapEditBean().getMapEditList(getContext()));

        // Reapplies values set before onCreateView, when editAdapter was still null and the
        // setters only stored them.
        setMapBean(mapBean);
        setPartition(isPartition);

        editAdapter.setOnItemClickListener((parent, view, position) -> {
            // Items marked as not clickable ignore taps completely.
            if (!editAdapter.getData().get(position).isClick())
                return;

            // The value under key "105" of the cached device data points is treated as the work
            // state here and in go2VirtualWallActivity.
            String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
            // Items 0 to 2 stop here when isStopWork shows its hint, and item 3 skips the check.
            // For item 0, a "pause" state sets isError, so isStopWork skips the hint and just
            // dismisses the sheet.
            if (position == 0) {
                boolean isError = "pause".equals(workState);
                if (isStopWork(workState, isError))
                    return;
            } else if (position == 1 || position == 2) {
                if (isStopWork(workState, false))
                    return;
            }

            // Item 0 starts its own activity through go2VirtualWallActivity, so intent stays null
            // and the method returns at the null check below; isStopWork has already dismissed the
            // sheet.
            Intent intent = null;
            switch (position) {
                case 0:
                    go2VirtualWallActivity();
                    break;
                case 1:
                    intent = new Intent(getContext(), LaserRoomEditActivity.class);
                    break;
                case 2:
                    intent = new Intent(getContext(), LaserCustomPatternActivity.class);
                    break;
                case 3:
                    intent = new Intent(getContext(), MyMapActivity.class);
                    break;
            }

            if (intent == null)
                return;

            // For item 3 this is the only dismiss, because that item never passes through
            // isStopWork.
            dismiss();
            intent.putExtra("devId", devId);
            startActivity(intent);
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dialog with the BottomDialog style and no title bar, anchored to the bottom at full
        // width; onResume adjusts the window again each time it comes back.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);//外部点击取消

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置Dialog的位置
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns true to abort navigation when isEndTheCurrentTask accepts the state and isError is
     * false. In that case a hint is shown, and its confirm sends an "apply" map state; on success
     * it pushes key "101" as false to mDevice. In every other case the sheet is dismissed and
     * false lets the caller go on.
     */
    private boolean isStopWork(String workState, boolean isError) {
        //清扫激光中
        if (MachineLaserActivity.isEndTheCurrentTask(workState)
                && !isError) {
            new HintDialog(getContext(), getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String content) {
                    MachineLaserPresenter.sendSaveNewMapState(
                            getContext(),
                            "apply",
                            new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    HashMap<String, Object> commandMap = new HashMap<>();
                                    commandMap.put("101", false);
                                    // Casts the context to BaseActivity, so the hosting activity
                                    // must extend it.
                                    CommandUtils.pushCommand((BaseActivity) getContext(),
                                            mDevice, commandMap, new CommandListener() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFail(String message) {
                                                    // Only a failed command push shows a toast; a
                                                    // failure of the earlier "apply" step shows nothing.
                                                    ToastUtils.show(message);
                                                }
                                            });
                                }

                                @Override
                                public void onFail(String message) {

                                }
                            });

                }
            }).show();


            // The sheet stays open behind the hint.
            return true;
        }

        dismiss();
        return false;
    }

    /**
     * Passes devId plus the current values under keys "105" and "104" as workState and cleanMode;
     * unlike the other items, this method does not dismiss the sheet itself.
     */
    public void go2VirtualWallActivity() {
        Intent intent = new Intent(getContext(), VirtualWallActivity.class);
        intent.putExtra("devId", devId)
                .putExtra("workState", (String) DeviceManager.getInstance().getDB().getDps().get("105"))
                .putExtra("cleanMode", (String) DeviceManager.getInstance().getDB().getDps().get("104"));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It clears the window background so only the layout's own
        // background shows, sets the enter and exit animation style, and sizes the window to full
        // width and content height.
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;//dialog的进入退出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
    }

    /**
     * Also creates the device instance that isStopWork pushes commands to; call it before the
     * sheet is shown.
     */
    public void setDevId(String devId) {
        this.devId = devId;
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
        if (editAdapter == null)
            return;

        // Item 0 is enabled only when the map data has a height greater than 1; a null bean or
        // null data disables it.
        if (mapBean != null
                && mapBean.data != null
                && mapBean.data.height > 1) {
            editAdapter.getData().get(0).setClick(true);
        } else {
            editAdapter.getData().get(0).setClick(false);
        }

        editAdapter.notifyDataSetChanged();
    }

    /**
     * Items 1 and 2 are enabled or disabled together; if the adapter does not exist yet, the value
     * is only stored.
     */
    public void setPartition(boolean partition) {
        isPartition = partition;
        if (editAdapter == null)
            return;

        editAdapter.getData().get(1).setClick(partition);
        editAdapter.getData().get(2).setClick(partition);

        editAdapter.notifyDataSetChanged();
    }
}
