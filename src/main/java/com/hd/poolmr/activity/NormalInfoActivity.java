/*
 * Shows the settings screen for one device. It reads the device id, name and pid from the
 * launching Intent, creates an IThingDevice for that id, and shows or hides rows depending on
 * which product list holds DeviceManager's current pid and whether Constant.deviceBean is marked
 * as shared. Row clicks, routed through onClick, either open a sub-screen for the same devId or
 * ask for confirmation in a BottomDialog before a factory reset or a delete. The activity is
 * registered with EventBus from onCreate to onDestroy: it receives boost and work-status events,
 * posts RefreshBean after a reset or delete, and posts ModifyDeviceBean after a rename. Each
 * onResume requests two data points from the device again.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AutomaticChargingBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.BottomDialog;
import com.hd.poolmr.utils.CommandUtils;
import com.suke.widget.SwitchButton;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalInfoActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_ota_version)
    TextView mTvOtaVersion;
    @BindView(R.id.layout_name)
    LinearLayout nameLayout;
    @BindView(R.id.line_ota)
    View lineOta;
    @BindView(R.id.layout_ota)
    LinearLayout otaLayout;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    @BindView(R.id.share_line)
    View mShareLine;
    @BindView(R.id.layout_share)
    LinearLayout mShareLayout;
    @BindView(R.id.layout_restore_factory)
    LinearLayout mRestoreLayout;//恢复出厂设置
    @BindView(R.id.line_ota_down)
    View mLineOtaDown;

    @BindView(R.id.lay_appointment)
    LinearLayout appointmentLayout;
    @BindView(R.id.appoint_line)
    View mLineAppoint;

    @BindView(R.id.lay_swim_consumable)
    LinearLayout consumableLayout;
    @BindView(R.id.swim_consumable_line)
    View mLineConsumable;

    @BindView(R.id.line_auto_boost)
    View mLineBoost;
    @BindView(R.id.lay_auto_boost)
    LinearLayout mLayoutBoost;
    @BindView(R.id.switch_auto_boost)
    SwitchButton mSwitchBoost;

    @BindView(R.id.layout_clean_record)
    LinearLayout mLayoutCleanRecord;
    @BindView(R.id.lineCleanRecord)
    View mViewCleanRecord;

    @BindView(R.id.line_manual)
    View mLineManual;
    @BindView(R.id.layout_manual)
    LinearLayout mLayoutManual;//查看说明书

    /**
     * Created in initData from devId. Because onCreate always calls initData, it is set before
     * onResume and onDestroy use it.
     */
    public IThingDevice mDevice;
    private int curPower = 0;
    /**
     * workStatus starts as data point "4" or "5" of Constant.deviceBean, depending on the product
     * list, and each WorkStatusBean event then replaces it.
     */
    String devId, name, workStatus;
    boolean isShare = false;
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first, so boost and work-status events posted while the screen is alive reach
        // the subscribers at the end of the class; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Bound views are already used here, so the binding must have happened inside
        // super.onCreate or this line throws.
        mTitleBar.leftExit(this);

        // If no deviceBean is cached, workStatus stays null and the manual, clean-record and share
        // rows keep their layout defaults.
        if (Constant.deviceBean != null) {
            // S3 products read the work status from data point "4", show the manual row, and hide
            // the clean-record and share rows. Every other product reads data point "5".
            if (Constant.swimPoolS3List.contains(DeviceManager.getInstance().getCurrentPid())){
                workStatus = (String) Constant.deviceBean.getDps().get("4");
                mLineManual.setVisibility(View.VISIBLE);
                mLayoutManual.setVisibility(View.VISIBLE);

                mViewCleanRecord.setVisibility(View.GONE);
                mLayoutCleanRecord.setVisibility(View.GONE);
                mShareLayout.setVisibility(View.GONE);
                mShareLine.setVisibility(View.GONE);
            } else {
                workStatus = (String) Constant.deviceBean.getDps().get("5");
            }

            // When deviceBean is marked as shared, the share row and its divider are hidden for
            // any product, not only S3.
            if (Constant.deviceBean.getIsShare()){
                mShareLine.setVisibility(View.GONE);
                mShareLayout.setVisibility(View.GONE);
            }

            Constant.curPid.equals("9yskgtudpvgshjzs");
        }
        // Called last in onCreate. It creates mDevice, which onResume (always after onCreate) and
        // onDestroy rely on.
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_normal_setting;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the device instance created in initData. The listener is removed before
        // onDestroy is called on the same instance.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        // The Intent must carry "devId", which is used to create mDevice and is passed to every
        // sub-screen. "pid" is stored, but the visibility checks below use DeviceManager's current
        // pid.
        devId = getIntent().getStringExtra("devId");
        name = getIntent().getStringExtra("devName");
        pid = getIntent().getStringExtra("pid");
        isShare = getIntent().getBooleanExtra("isShare", false);
        mTvName.setText(name);
        mDevice = ThingHomeSdk.newDeviceInstance(devId);

        // Swim-pool products get both the appointment and consumable rows; S3 products get only
        // the consumable row. A pid in both lists gets all of them, and these calls only ever make
        // rows visible.
        if (Constant.SwimPoolList.contains(DeviceManager.getInstance().getCurrentPid())) {
            appointmentLayout.setVisibility(View.VISIBLE);
            mLineAppoint.setVisibility(View.VISIBLE);
            consumableLayout.setVisibility(View.VISIBLE);
            mLineConsumable.setVisibility(View.VISIBLE);
        }

        if (Constant.swimPoolS3List.contains(DeviceManager.getInstance().getCurrentPid())) {
            consumableLayout.setVisibility(View.VISIBLE);
            mLineConsumable.setVisibility(View.VISIBLE);
        }

        // Each accepted change of the boost switch sends data point "111" with the new checked
        // value through CommandUtils. getCommandMsg requests the same data point.
        mSwitchBoost.setOnCheckedChangeListener((s, checked) -> {
            if (s.isPressed()) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("111", checked);
            CommandUtils.pushCommand(this, mDevice, map);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rename screen is started for a result (request code 1 in onClick), so
        // requestCode is not checked. On RESULT_OK the new name is shown here and posted as
        // ModifyDeviceBean.
        if (resultCode == RESULT_OK) {
            name = data.getStringExtra("name");
            EventBus.getDefault().post(new ModifyDeviceBean(name));
            mTvName.setText(name);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the values are requested again each time a
        // sub-screen closes.
        getCommandMsg();
    }


    @Override
    public void onBackPressed() {
        // Returns the displayed name to the caller as "name" with RESULT_OK, so a rename made on
        // this screen travels back on the back press as well.
        Intent intent = new Intent();
        intent.putExtra("name", mTvName.getText().toString());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /** 恢复出厂设置 */
    private void restoreFactory() {
        // The waiting dialog stays up until one of the callbacks dismisses it. On success the
        // screen closes and RefreshBean is posted so subscribers can refresh.
        showWaitingDialog(R.string.restoring, true);
        mDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                finishActivity();
                EventBus.getDefault().post(new RefreshBean());
            }
        });
    }

    /**
     * The owner removes the device itself, while a share receiver only drops the received share.
     * The owner path uses mDevice, the share path uses Constant.deviceBean.devId, and both end the
     * same way.
     */
    private void deleteDevice() {
        // Without a cached deviceBean there is nothing to base the owner-or-share choice on, so no
        // dialog or request is started.
        if (Constant.deviceBean == null) {
            return;
        }
        if (!Constant.deviceBean.getIsShare()) {
            showWaitingDialog(R.string.deleting, true);
            mDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        } else {
            showWaitingDialog(R.string.deleting, true);
            ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(Constant.deviceBean.devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        }

    }

    /**
     * Asks the device for the data point mapped to "ELECTRICITY" in Constant.commandMap, plus data
     * point "111". The callback only logs success and ignores errors; the returned values are not
     * read here.
     */
    private void getCommandMsg() {
        // If commandMap has no "ELECTRICITY" entry, get returns null and getDp throws. The catch
        // prints the trace and skips the whole request, including "111".
        try {
            ArrayList<String> list = new ArrayList<>();
            list.add(Constant.commandMap.get("ELECTRICITY").getDp());
            list.add("111");
            mDevice.getDpList(list, new IResultCallback() {
                @Override
                public void onSuccess() {
                    Log.i("Jim", "获取状态成功");
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ten row ids route here, and the binding class attaches a click listener to each one; the
     * switch below picks the action by view id.
     */
    @OnClick({R.id.layout_ip, R.id.layout_name, R.id.layout_ota, R.id.layout_share, R.id.layout_restore_factory, R.id.tv_delete, R.id.lay_appointment, R.id.lay_swim_consumable, R.id.layout_clean_record, R.id.layout_manual})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_name:
                Intent toNameIntent = new Intent(this, ModifyNameActivity.class);
                toNameIntent.putExtra("name", mTvName.getText().toString());
                toNameIntent.putExtra("isFromDevice", true);
                toNameIntent.putExtra("devId", devId);
                // Request code 1 pairs with onActivityResult, which reads the returned "name".
                startActivityForResult(toNameIntent, 1);
                break;
            case R.id.layout_ota:
                Intent toOtaIntent = new Intent(this, BLEOTAUpDataActivity.class);
                toOtaIntent.putExtra("devId", devId);
                startActivity(toOtaIntent);
                break;
            case R.id.layout_share:
                Intent toShareIntent = new Intent(this, ShareDeviceActivity.class);
                toShareIntent.putExtra("devId", devId);
                startActivity(toShareIntent);
                break;
            case R.id.layout_restore_factory:

                // Reset and delete both go through a BottomDialog whose callback runs the action,
                // so nothing reaches the device until the user confirms.
                BottomDialog dialog2 = new BottomDialog(this, getResources().getString(R.string.restore_factory_title), () -> {
                    restoreFactory();
                });
                dialog2.show();
                break;
            case R.id.tv_delete:
                BottomDialog dialog = new BottomDialog(this, getResources().getString(R.string.delete_device_title), () -> {
                    deleteDevice();
                });
                dialog.show();
                break;
            case R.id.lay_appointment:
                Intent toAppintIntent = new Intent(this, SwimPoolAppointActivity.class);
                toAppintIntent.putExtra("devId", devId);
                startActivity(toAppintIntent);
                break;
            case R.id.lay_swim_consumable:
                // The same row opens a different consumables screen for S3 products than for other
                // products, chosen by the current pid at click time.
                if (Constant.swimPoolS3List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    Intent intent = new Intent(this, SwimComS3Activity.class);
                    intent.putExtra("devId", devId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SwimComActivity.class);
                    intent.putExtra("devId", devId);
                    startActivity(intent);
                }
                break;
            case R.id.layout_clean_record:
                Intent cleanRecordIntent = new Intent(this, SwimPoolCleanRecordActivity.class);
                cleanRecordIntent.putExtra("devId", devId);
                startActivity(cleanRecordIntent);
                break;
            case R.id.layout_manual:
                // The manual screen is opened without devId, unlike every other row here.
                startActivity(LaserInstructionPDFActivity.class);
                break;
            case R.id.layout_ip:
                Intent ipIntent = new Intent(this, DeviceIPActivity.class);
                ipIntent.putExtra("devId", devId);
                startActivity(ipIntent);
                break;
        }
    }

    /**
     * Runs on the main thread because it sets the switch view to the state carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBoost(AutomaticChargingBean bean) {
        mSwitchBoost.setChecked(bean.isOpen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean bean) {
        workStatus = bean.getWorkStatus();
    }


}
