/*
 * Collects a name, cook time and temperature for a custom air-fryer menu, then saves it to the
 * device. initData opens the device from the "devId" extra, takes the existing menus from
 * "menuList" and seeds customMenuBean from the extras. The time and temperature dialogs report
 * back through getTime and getTemp, which keep the fields, labels and customMenuBean in step. The
 * add button calls saveData, which appends the bean and writes the whole list as JSON to the
 * device property "Menu". onDestroy releases the device listener and instance.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CustomMenuBean;
import com.hd.poolmr.widget.AirFryCookTimeDialog;
import com.hd.poolmr.widget.AirFryTempDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

public class AirFryAddMenuActivity extends BaseActivity implements AirFryTempDialog.FragmentInteraction, AirFryCookTimeDialog.FragmentInteraction {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_cook_temp)
    TextView mTvCookTemp;
    @BindView(R.id.tv_cook_time)
    TextView mTvCookTime;
    @BindView(R.id.et_name)
    EditText mEtName;

    private Handler handler = new Handler();
    /**
     * These defaults fill the labels at start and are the first values the dialogs open with.
     * customMenuBean takes the "cookTime" and "cookTemp" extras instead when they are present.
     */
    private int cookTime = 15;
    private int cookTemp = 120;
    private String name = "";

    public IThingDevice mDevice;
    private List<CustomMenuBean> menuList = new ArrayList<>();
    CustomMenuBean customMenuBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_custom_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mDevice = ThingHomeSdk.newDeviceInstance(getIntent().getStringExtra("devId"));
        menuList = (List<CustomMenuBean>) getIntent().getSerializableExtra("menuList");
        customMenuBean = new CustomMenuBean();
        ((LinearLayout.LayoutParams) mStatusView.getLayoutParams()).height = ScreenUtil.getStatusHeight();
        name = getIntent().getStringExtra("menuName");
        mTvCookTime.setText(cookTime + getResources().getString(R.string.air_fry_min));
        mTvCookTemp.setText(cookTemp + "℃");

        customMenuBean.setName(name);
        customMenuBean.setCookTime(getIntent().getIntExtra("cookTime", cookTime));
        customMenuBean.setCookTemp(getIntent().getIntExtra("cookTemp", cookTemp));
    }

    @Override
    protected void onDestroy() {
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.layout_cook_time, R.id.layout_temp, R.id.tv_add_menu})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

            case R.id.layout_cook_time:
                AirFryCookTimeDialog dialog1 = new AirFryCookTimeDialog();
                // Both dialogs are shown under the same tag "df".
                FragmentTransaction transaction1 = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog1.show(transaction1, "df");
                // show() commits the transaction asynchronously, so the current minutes are pushed
                // 300 ms later rather than straight away; the dialog then opens at the last chosen
                // time.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog1.setValue(cookTime);
                    }
                }, 300);
                break;

            case R.id.layout_temp:
                AirFryTempDialog dialog = new AirFryTempDialog();
                FragmentTransaction transaction = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "df");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pid is set before the value, and both are set 300 ms after show for
                        // the same reason as the time dialog.
                        dialog.setPid(Constant.curPid);
                        dialog.setValue(cookTemp);
                    }
                }, 300);
                break;
            case R.id.tv_add_menu:
                saveData(mEtName.getText().toString(),customMenuBean);
                break;
        }
    }

    /**
     * An empty name only shows a toast, so nothing is added or saved. For example, entering
     * "Wings" with two saved menus gives a three-entry list, and that whole list is serialized and
     * stored under "Menu".
     */
    private void saveData(String name,CustomMenuBean bean) {
        if (TextUtils.isEmpty(name)) {
            showOneToast(getResources().getString(R.string.air_fry_empty_name));
            return;
        }
        showWaitingDialog("Loading...", true);
        bean.setName(name);
        menuList.add(bean);
        mDevice.saveDeviceProperty("Menu",
                JSONObject.toJSONString(menuList)
                , new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // Removing the bean on failure leaves menuList as it was. A retry then
                        // adds the same bean once, not twice.
                        menuList.remove(bean);
                        dismissWaitingDialog();
                        showOneToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        dismissWaitingDialog();
                        Toast.makeText(AirFryAddMenuActivity.this, R.string.laser_save_success, Toast.LENGTH_SHORT).show();
                        // The activity closes only after the device confirms the save.
                        finishActivity();
                    }
                });
    }

    /**
     * Called from AirFryTempDialog. Updating cookTemp makes the next dialog open at this
     * temperature, and the bean keeps the value for saveData.
     */
    @Override
    public void getTemp(int temp) {
        cookTemp = temp;
        mTvCookTemp.setText(temp + "℃");
        customMenuBean.setCookTemp(temp);
    }

    @Override
    public void getTime(int min) {
        cookTime = min;
        mTvCookTime.setText(min + getResources().getString(R.string.air_fry_min));
        customMenuBean.setCookTime(min);
    }
}
