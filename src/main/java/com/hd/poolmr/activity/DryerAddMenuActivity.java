package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CustomMenuBean;
import com.hd.poolmr.widget.DryerTimeDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 干衣机添加自定义菜单
 * <p>
 * Form that adds one custom dryer menu: a name and a drying time. The whole list, with the new
 * entry at the end, is written back to the device as the JSON property "DryerMenu", which
 * DryerMainActivity reads.
 */
public class DryerAddMenuActivity extends BaseActivity implements DryerTimeDialog.FragmentInteraction {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_cook_time)
    TextView mTvCookTime;
    @BindView(R.id.et_name)
    EditText mEtName;

    private Handler handler = new Handler();
    /**
     * Drying time of the new menu, 30 minutes until the dialog changes it (the same default as
     * DryerDetailActivity).
     */
    private int cookTime = 30;

    public IThingDevice mDevice;
    private List<CustomMenuBean> menuList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dryer_add_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevice = ThingHomeSdk.newDeviceInstance(getIntent().getStringExtra("devId"));
        // DryerMainActivity passes the menus it shows; without them the new menu is the first.
        List<CustomMenuBean> shown = (List<CustomMenuBean>) getIntent().getSerializableExtra("menuList");
        if (shown != null) {
            menuList = shown;
        }
        ((LinearLayout.LayoutParams) mStatusView.getLayoutParams()).height = ScreenUtil.getStatusHeight();
        mTvCookTime.setText(cookTime + getResources().getString(R.string.dryer_min));
    }

    @Override
    protected void onDestroy() {
        mDevice.onDestroy();
        super.onDestroy();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.layout_cook_time:
                DryerTimeDialog dialog = new DryerTimeDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "df");
                // The dialog's views exist only once the transaction has run.
                handler.postDelayed(() -> dialog.setValue(cookTime), 300);
                break;
            case R.id.tv_add_menu:
                saveData(mEtName.getText().toString());
                break;
        }
    }

    private void saveData(String name) {
        if (TextUtils.isEmpty(name)) {
            showOneToast(getResources().getString(R.string.air_fry_empty_name));
            return;
        }
        showWaitingDialog("Loading...", true);
        CustomMenuBean bean = new CustomMenuBean();
        bean.setName(name);
        bean.setCookTime(cookTime);
        menuList.add(bean);
        mDevice.saveDeviceProperty("DryerMenu", JSONObject.toJSONString(menuList), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The entry is taken back, so a second try does not add it twice.
                menuList.remove(bean);
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                showOneToast(R.string.laser_save_success);
                finishActivity();
            }
        });
    }

    /**
     * Callback from DryerTimeDialog.
     */
    @Override
    public void getTime(int cookTime) {
        this.cookTime = cookTime;
        mTvCookTime.setText(cookTime + getResources().getString(R.string.dryer_min));
    }
}
