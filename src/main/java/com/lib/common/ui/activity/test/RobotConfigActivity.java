/*
 * Lets the user add or edit a robot configuration, chosen by the integer "type" intent extra. Type
 * 1 edits a list of authorized accounts. Type 2 also edits the robot model (WBR3 or WR3) and the
 * hotspot name. initView wires the paired checkboxes so they exclude each other, and initData
 * fills the form from a Parcelable extra. submit turns the form into JSON through makeConfigData,
 * then calls addConfig or changeConfig; both show a server callback's result and close the screen
 * on success.
 */
package com.lib.common.ui.activity.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.common.R;
import com.lib.common.http.ApiJavaClient;
import com.lib.common.http.data.RobotConfigAuthData;
import com.lib.common.http.data.RobotTestData;
import com.lib.common.http.interfaces.ICallback;
import com.lib.common.ui.base.BaseActivity;
import com.lib.common.ui.dialog.ProgressUtil;
import com.lib.common.util.GsonUtil;
import com.lib.common.util.LogUtil;
import com.lib.common.util.SharedPre;
import com.lib.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RobotConfigActivity extends BaseActivity {
    private static final String TAG = "RobotConfigActivity";
    private LinearLayout lin_robot_test;
    private CheckBox cb_wbr3;
    private CheckBox cb_wr3;
    private CheckBox cb_thamtu;
    private CheckBox cb_smart_life;
    private EditText et_hot_name;
    private EditText et_accounts;
    private TextView tv_hot_name;

    private static final String THAM_TU = "Thamtu"; //默认热点名称
    private static final String SMART_LIFE = "SmartLife"; //热点名称
    /**
     * The default matches cb_wbr3 being checked in initView; the checkbox listeners keep it in
     * sync, and makeConfigData reads it.
     */
    private boolean isWbr3 = true;//默认为WBR3
    /**
     * Changed by the hotspot checkboxes, by used(), or by loaded test data, so it can hold a
     * custom prefix that neither checkbox stands for.
     */
    private String hotspotName = THAM_TU;//配网热点名称
    // -1为添加配置信息，1为授权账号配置，2为机器人测试配置
    private int type = -1;
    //配置信息的id
    private String id_2 = "";
    private RobotConfigAuthData robotConfigAuthData;
    private RobotTestData robotTestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("通用参数配置");
        initView();
        initData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_robot_config;
    }

    private void initView() {
        lin_robot_test = findViewById(R.id.lin_robot_test);
        cb_wbr3 = findViewById(R.id.cb_wbr3);
        // These initial states are set before any listener is registered, so they fire no
        // callbacks, which matters because tv_hot_name is only looked up at the end of this
        // method.
        cb_wbr3.setChecked(true);
        cb_wr3 = findViewById(R.id.cb_wr3);
        cb_wr3.setChecked(false);
        cb_thamtu = findViewById(R.id.cb_thamtu);
        cb_thamtu.setChecked(true);
        cb_smart_life = findViewById(R.id.cb_smart_life);
        cb_smart_life.setChecked(false);
        //选择框相互排斥
        cb_wbr3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isWbr3 = isChecked;
            // The toggling ends because setChecked only notifies on a real change: checking WR3
            // sets isWbr3 false and unchecks WBR3, whose listener sets WR3 to true, which it
            // already is, so nothing fires again.
            cb_wr3.setChecked(!isChecked);
        });
        cb_wr3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isWbr3 = !isChecked;
            cb_wbr3.setChecked(!isChecked);
        });
        //热点名称选择的处理
        cb_thamtu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hotspotName = THAM_TU;
                // Unchecking one hotspot box does not check the other, so both can be clear;
                // hotspotName then keeps its last value and the label is only refreshed.
                cb_smart_life.setChecked(!isChecked);
            }
            tv_hot_name.setText(hotspotName);
        });
        cb_smart_life.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hotspotName = SMART_LIFE;
                cb_thamtu.setChecked(!isChecked);
            }
            tv_hot_name.setText(hotspotName);
        });

        tv_hot_name = findViewById(R.id.tv_hot_name);
        et_hot_name = findViewById(R.id.et_hot_name);
        et_accounts = findViewById(R.id.et_accounts);
    }


    private void initData() {
        // A missing extra gives -1, the add mode, which submit sends to addConfig.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            robotConfigAuthData = getIntent().getParcelableExtra("robotConfigAuthData");
            if (robotConfigAuthData != null) {
                //隐藏机器人配置选项
                lin_robot_test.setVisibility(View.GONE);
                id_2 = robotConfigAuthData.getId();
                List<String> accountList = robotConfigAuthData.getAccounts();
                // Builds editable text of the secondary accounts: the saved main account is
                // skipped and each other account gets a trailing comma, so [main, a, b] becomes
                // "a,b,".
                String account = SharedPre.getInstance().getString("account");
                StringBuilder sb = new StringBuilder();
                for (String info : accountList) {
                    if (!TextUtils.equals(info, account)) {
                        sb.append(info).append(",");
                    }
                }
                et_accounts.setText(sb.toString());
            }
        } else if (type == 2) {
            robotTestData = getIntent().getParcelableExtra("robotTestData");
            if (robotTestData != null) {
                id_2 = robotTestData.getId();
                if (TextUtils.equals(robotTestData.getRobotModel(), "WBR3")) {
                    isWbr3 = true;
                    // Any model other than "WBR3" is treated as WR3; these setChecked calls also
                    // fire the listeners, which set isWbr3 to the same value.
                    cb_wbr3.setChecked(true);
                    cb_wr3.setChecked(!isWbr3);
                } else {
                    isWbr3 = false;
                    cb_wbr3.setChecked(false);
                    cb_wr3.setChecked(!isWbr3);
                }
                hotspotName = robotTestData.getHotspotName();
                // A name matching neither constant leaves the boxes as they are and keeps the
                // custom value in hotspotName.
                if (TextUtils.equals(hotspotName, THAM_TU)) {
                    cb_thamtu.setChecked(true);
                    cb_smart_life.setChecked(false);
                } else if (TextUtils.equals(hotspotName, SMART_LIFE)) {
                    cb_thamtu.setChecked(false);
                    cb_smart_life.setChecked(true);
                }
                List<String> accountList = robotTestData.getAccounts();
                String account = SharedPre.getInstance().getString("account");
                StringBuilder sb = new StringBuilder();
                for (String info : accountList) {
                    if (!TextUtils.equals(info, account)) {
                        sb.append(info).append(",");
                    }
                }
                et_accounts.setText(sb.toString());

            }
            // This is outside the null check, so without test data the label shows the default
            // Thamtu.
            tv_hot_name.setText(hotspotName);
        }
    }

    /**
     * 应用热点名称
     */
    public void used(View view) {
        String s = et_hot_name.getText().toString();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, "输入自定义热点前缀为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unchecking both boxes fires their listeners, which only redraw the label with the old
        // name before the custom text replaces it.
        cb_thamtu.setChecked(false);
        cb_smart_life.setChecked(false);
        hotspotName = s;
        tv_hot_name.setText(s);
    }

    /**
     * 授权账号分割
     */
    public void split(View view) {
        String s = et_accounts.getText().toString();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, "输入授权账号为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Appends the separator and moves the cursor past it, so the next typed account starts a
        // new entry for makeConfigData to split on.
        et_accounts.setText(s + ",");
        et_accounts.setSelection(et_accounts.getText().length());
    }

    /**
     * 提交
     */
    public void submit(View view) {
        String accounts = et_accounts.getText().toString();
        // Because empty input stops here, makeConfigData always receives a non-empty string.
        if (TextUtils.isEmpty(accounts)) {
            Toast.makeText(this, "输入授权账号为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        LogUtil.i(TAG, "submit isWbr3 = " + isWbr3 + ",hotName = " + hotspotName);
        String account = SharedPre.getInstance().getString("account");//主账号
        String configData = makeConfigData(accounts);
        // Sent to the server as "-1", "1" or "2".
        String type_2 = String.valueOf(type);
        // The loading dialog opened here is closed in both callbacks of addConfig and
        // changeConfig.
        ProgressUtil.showLoading(getContext());
        // Type -1 creates a new record without an id; the other types update the record id_2,
        // which stays "" when the intent carried no data.
        if (type == -1) {
            addConfig(account, configData, type_2);
        } else {
            changeConfig(id_2, account, configData, type_2);
        }
    }

    private String makeConfigData(String accounts) {
        // Only types 1 and 2 build a body; any other type returns this initial empty value.
        String jsonString = "";
        if (type == 1) {
            RobotConfigAuthData robotConfigAuthData = new RobotConfigAuthData();
            List<String> accountList = new ArrayList<>();
            String account = SharedPre.getInstance().getString("account");
            // The main account always comes first, followed by the typed accounts in order.
            accountList.add(account);//主账号
            if (!TextUtils.isEmpty(accounts)) {
                if (accounts.contains(",")) {
                    // String.split drops trailing empty strings, so "a,b," gives [main, a, b], but
                    // "a,,b" still yields an empty middle entry.
                    String[] split = accounts.split(",");
                    for (String item : split) {
                        accountList.add(item);
                    }
                } else {
                    accountList.add(accounts);
                }
            }
            robotConfigAuthData.setAccounts(accountList);
            jsonString = GsonUtil.beanToJsonString(robotConfigAuthData);
        } else if (type == 2) {
            RobotTestData robotTestData = new RobotTestData();
            List<String> accountList = new ArrayList<>();
            String account = SharedPre.getInstance().getString("account");
            accountList.add(account);//主账号
            if (!TextUtils.isEmpty(accounts)) {
                if (accounts.contains(",")) {
                    String[] split = accounts.split(",");
                    for (String item : split) {
                        accountList.add(item);
                    }
                } else {
                    accountList.add(accounts);
                }
            }
            robotTestData.setAccounts(accountList);
            // Uses the same model strings that initData compares against when loading.
            robotTestData.setRobotModel(isWbr3 ? "WBR3" : "WR3");
            robotTestData.setHotspotName(hotspotName);
            jsonString = GsonUtil.beanToJsonString(robotTestData);
        }
        return jsonString;
    }

    /**
     * 添加信息
     */
    private void addConfig(String account, String configData, String type_2) {
        // On success the dialog is hidden, a toast is shown and the activity finishes; on failure
        // only the server message is shown, so the form stays open with its input.
        ApiJavaClient.addConfig(account, configData, type_2, new ICallback<String>() {
            @Override
            public void onSuccess(String resultJson) {
                ProgressUtil.hideLoading();
                ToastUtil.showToast("添加成功");
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                ProgressUtil.hideLoading();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 修改信息
     */
    private void changeConfig(String id, String account, String configData, String type_2) {
        // Same callback pattern as addConfig, except that the record id is sent so the server can
        // update the existing configuration.
        ApiJavaClient.changeConfig(id, account, configData, type_2, new ICallback<String>() {
            @Override
            public void onSuccess(String resultJson) {
                ProgressUtil.hideLoading();
                ToastUtil.showToast("修改成功");
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                ProgressUtil.hideLoading();
                ToastUtil.showToast(msg);
            }
        });
    }

}
