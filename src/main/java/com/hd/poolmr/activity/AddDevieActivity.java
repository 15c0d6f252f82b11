/*
 * Shows the list of device categories a user can add and sends each tap to the matching
 * network-setup screen. onCreate first checks permissions and offers to request them, then fills
 * the list from AddDeviceTitleBean and wires its adapter's item clicks to startNetWork.
 * startNetWork needs GPS on, then chooses a setup activity from the tapped item's series string,
 * passing the item as the "ModelData" extra. For the "GECAO" series, a missing stored token
 * triggers a remote login first, and the token and user id it returns are saved to preferences
 * before moving on.
 */
package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.AddDeviceTitleAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AddDeviceBean;
import com.hd.poolmr.bean.AddDeviceTitleBean;
import com.hd.poolmr.easypermission.PermissionManager;
import com.hd.poolmr.http.HttpRequestLinstenter;
import com.hd.poolmr.http.RequestBean;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.hd.poolmr.manager.MyWifiManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;

public class AddDevieActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.title_recyclerview)
    RecyclerView titleRecyclerview;

    /**
     * Backing list for the category adapter; it is filled once in initDeviceTitle, and the adapter
     * receives this same list.
     */
    private ArrayList<AddDeviceTitleBean> deviceTitleBeans = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_device;
    }

    /**
     * initDeviceList runs before initDeviceTitle, so permissionManager exists before any list
     * click can reach startNetWork.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitlebar.leftExit(this);
        initDeviceList();
        initDeviceTitle();
    }


    /**
     * Loads the category entries, shows them in a vertical list and routes each item click to
     * startNetWork.
     */
    private void initDeviceTitle() {
        deviceTitleBeans.addAll(new AddDeviceTitleBean().addDeviceTitleBeanList(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        titleRecyclerview.setLayoutManager(layoutManager);
        AddDeviceTitleAdapter addDeviceTitleAdapter = new AddDeviceTitleAdapter(this, deviceTitleBeans);
        titleRecyclerview.setAdapter(addDeviceTitleAdapter);
        // The adapter passes the tapped category's device list and the index inside it, which
        // startNetWork uses together.
        addDeviceTitleAdapter.setOnItemListener(new AddDeviceTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList<AddDeviceBean> addDeviceBeans, int position) {
                startNetWork(addDeviceBeans, position);
            }
        });
    }

    /**
     * Created in initDeviceList and used later by startNetWork for the GPS check and settings
     * screen.
     */
    private PermissionManager permissionManager;

    /**
     * Only creates the permission manager and, when permissions are missing, shows the prompt; it
     * builds no list.
     */
    private void initDeviceList() {
        permissionManager = new PermissionManager(this);
        if (!permissionManager.hasRequestPermission()) {
            //显示权限对话框
            showPermissionDialog();
        }
    }

    /**
     * 权限不足提示
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog_permission_tips));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        // Only the OK button starts the permission request; the cancel button has a null listener,
        // so it just closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionManager.requestPermission();
            }
        });
        builder.show();
    }


    /**
     * Picks the setup screen from the selected item's series. Each check goes in order: GPS first,
     * then the direct series list, then "GECAO", then "bluetooth_series", and anything else goes
     * to the Wi-Fi access-point flow. For example, "C8" opens SetNetWorkStepActivity at once,
     * while an unlisted series with no current Wi-Fi SSID opens AddWifiActivity instead.
     */
    private void startNetWork(ArrayList<AddDeviceBean> mDeviceAddBean, int position) {
        // Returns after opening GPS settings, so the user has to tap the item again once GPS is
        // on.
        if (!permissionManager.isCheckGPSIsOpen()) {
            permissionManager.startGPSSetting();
            return;
        }
        // Any of these series goes straight to SetNetWorkStepActivity with the item attached.
        if ("gyroscopeSeries".equals(mDeviceAddBean.get(position).getSeries()) ||
                "randomSeries".equals(mDeviceAddBean.get(position).getSeries()) ||
                "airSeries".equals(mDeviceAddBean.get(position).getSeries()) ||
                "XD-KQZG01".equals(mDeviceAddBean.get(position).getSeries()) ||
                "XD-KQZG44".equals(mDeviceAddBean.get(position).getSeries()) ||
                "C8".equals(mDeviceAddBean.get(position).getSeries()) ||
                "WL07".equals(mDeviceAddBean.get(position).getSeries()) ||
                "G4".equals(mDeviceAddBean.get(position).getSeries()) ||
                "SWIM_POOL".equals(mDeviceAddBean.get(position).getSeries())||
                "C02".equals(mDeviceAddBean.get(position).getSeries())||
                "C03".equals(mDeviceAddBean.get(position).getSeries())||
                "C04".equals(mDeviceAddBean.get(position).getSeries())||
                "S16".equals(mDeviceAddBean.get(position).getSeries())||
                "W03".equals(mDeviceAddBean.get(position).getSeries())||
                "THEADMILL".equals(mDeviceAddBean.get(position).getSeries())
                || "WL04".equals(mDeviceAddBean.get(position).getSeries())
                || "SWIM_S3_SERIES".equals(mDeviceAddBean.get(position).getSeries())
                || "CL03".equals(mDeviceAddBean.get(position).getSeries())
                || "CL06".equals(mDeviceAddBean.get(position).getSeries())
        ) {//GyroscopeSeries 陀螺仪   ,RandomSeries 随机数
            Intent intent = new Intent(this, SetNetWorkStepActivity.class);
            intent.putExtra("ModelData", mDeviceAddBean.get(position));
            startActivity(intent);
        } else if ("GECAO".equals(mDeviceAddBean.get(position).getSeries())) {
            // An empty or missing "awsToken" preference means no saved login, so one is made
            // before continuing; a stored token skips straight to the setup screen.
            if (TextUtils.isEmpty(PrefUtil.getDefault().getString("awsToken", ""))) {
                showWaitingDialog(R.string.loading, true);
                // Logs in with the current SDK user's email and uid. The waiting dialog shown just
                // before is closed in both callbacks.
                SubmitEquipmentRequest.getInstance().onLogin(this, ThingHomeSdk.getUserInstance().getUser().getEmail(),
                        ThingHomeSdk.getUserInstance().getUser().getUid(), new HttpRequestLinstenter() {
                            @Override
                            public void onSuccessful(Object o) {
                                dismissWaitingDialog();
                                if (o != null) {
                                    RequestBean requestBean = (RequestBean) o;
                                    // Only code 0 saves the token and user id and opens the setup
                                    // screen. A null result or any other code just closes the
                                    // dialog with no message.
                                    if (requestBean.code == 0) {
                                        PrefUtil.getDefault().saveString("awsToken", requestBean.data.access_token);
                                        PrefUtil.getDefault().saveInt("awsUserId", requestBean.data.id);
                                        Intent intent = new Intent(AddDevieActivity.this, SetNetWorkStepActivity.class);
                                        intent.putExtra("ModelData", mDeviceAddBean.get(position));
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                dismissWaitingDialog();
                                showOneToast("AWS Login Fail");
                            }
                        });
            } else {
                Intent intent = new Intent(this, SetNetWorkStepActivity.class);
                intent.putExtra("ModelData", mDeviceAddBean.get(position));
                startActivity(intent);
            }
        } else if ("bluetooth_series".equals(mDeviceAddBean.get(position).getSeries())) {
            // Bluetooth devices use their own setup screen, which also receives the item as
            // "ModelData".
            Intent intent = new Intent(this, SetNetWorkBluetoothActivity.class);
            intent.putExtra("ModelData", mDeviceAddBean.get(position));
            startActivity(intent);
        } else {
            // With no current SSID, the user is sent to AddWifiActivity with "isFromDeviceFlag"
            // set, and no device data is passed.
            if (TextUtils.isEmpty(MyWifiManager.getSSID(AddDevieActivity.this))) {
                Intent intent = new Intent(this, AddWifiActivity.class);
                intent.putExtra("isFromDeviceFlag", true);
                startActivity(intent);
            } else {
                // A known SSID lets the access-point setup start directly with the selected item.
                Intent intent = new Intent(this, SetNetworkStep1APActivity.class);
                intent.putExtra("ModelData", mDeviceAddBean.get(position));
                startActivity(intent);
            }
        }
    }
}
