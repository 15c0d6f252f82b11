/*
 * Shows and edits a device's do-not-disturb window, made up of one switch and two time labels. On
 * create, the activity registers with EventBus, reads the device id and the cached data points
 * from DeviceManager, fills in the switch and labels, and then pushes a read frame.
 * DisturbDataBean and DisturbSwitchBean events later refresh the labels and the switch on the main
 * thread. Picking a time in DisturbTimeDialog calls back startTime or endTime, which rebuild the
 * whole window frame and push it as data point "33", while the switch pushes data point "25". Each
 * frame is a three-byte head, a payload and one CRC byte from ParseUtils.getCRCNum1 over the
 * payload, sent as hex.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.google.gson.Gson;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.DisturbDataBean;
import com.hd.poolmr.bean.DisturbSwitchBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.DateUtils;
import com.hd.poolmr.utils.NetWorkUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.webview.SwitchButton;
import com.hd.poolmr.widget.DisturbTimeDialog;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置免扰时间
 */
public class LSLaserDisturbActivity extends BaseActivity implements DisturbTimeDialog.FragmentInteraction {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    /**
     * Read from the launching intent's "devId" extra and used to build mDevice, the handle that
     * every command is pushed through and that onDestroy releases.
     */
    private String devId;
    private IThingDevice mDevice;
    private Gson gson = new Gson();
    private boolean is24Hour;
    /**
     * Hold the last non-empty label text read by the getText helpers, which return them when a
     * label is empty; endTime stays null until getTextEndTime has read a non-empty label.
     */
    private String startTime;
    private String endTime;
    @BindView(R.id.lay_disturb)
    LinearLayout layDisturb;
    @BindView(R.id.tv_again_network)
    RegularTextView tvAgainNetwork;
    @BindView(R.id.lay_no_network)
    RelativeLayout layNoNetwork;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_disturb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before getDisturbData pushes its frame, so events posted after that
        // reach the @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
        getDisturbData();
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        final String value = Settings.System.getString(getActivity().getContentResolver(), Settings.System.TIME_12_24);
        // Only the exact value "24" selects 24-hour; null or any other value means 12-hour.
        if (value != null && value.equals("24")) {
            is24Hour = true;
        } else {
            is24Hour = false;
        }

        Map<String, Object> dps = DeviceManager.getInstance().getDB().getDps();
        // The switch is set from cached data point "25" before the listener is attached, so this
        // initial state does not go through setDisturbSwitch.
        mSwitchButton.setOpened((Boolean) dps.get("25"));

        mSwitchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                setDisturbSwitch(view, true);

            }

            @Override
            public void toggleToOff(SwitchButton view) {
                setDisturbSwitch(view, false);
            }
        });

    }

    /**
     * Vetoes any change while both labels show the same time: the switch is flipped back to the
     * opposite of on and a toast explains why. Otherwise the switch takes the new state, and
     * {"25": on} is pushed only when the view is not in the pressed state, with a tips dialog
     * shown when turning on.
     */
    public void setDisturbSwitch(SwitchButton view, boolean on) {
        if (mTvStartTime.getText().toString().equals(mTvEndTime.getText().toString())) {
            view.toggleSwitch(!on);
            ToastUtil.show(this, getResources().getString(R.string.endTime_not_startTime));
        } else {
            view.toggleSwitch(on);
            if (!view.isPressed()) {
                Map<String, Object> map = new HashMap<>();
                map.put("25", on);
                CommandUtils.pushCommand(this, mDevice, map);
                if (on) {
                    new FaultDialog(getActivity(), getString(R.string.laser_disturb_ok_tips)).show();
                }
            }
        }


    }

    /**
     * Rechecks connectivity. With a network it shows the settings layout and a waiting dialog,
     * then calls ParseUtils.getZone; without one it shows only the no-network layout.
     */
    public void getDisturbInfo() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            layDisturb.setVisibility(View.VISIBLE);
            layNoNetwork.setVisibility(View.GONE);
            showWaitingDialog(R.string.loading, true);
            ParseUtils.getZone();
        } else {
            layDisturb.setVisibility(View.GONE);
            layNoNetwork.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisturbSwitchBean(DisturbSwitchBean disturbSwitchBean) {
        mSwitchButton.setOpened(disturbSwitchBean.getIsOpen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(DisturbDataBean disturbDataBean) {
        parseData(disturbDataBean.getData());
    }

    /**
     * 解析设置的免扰时间
     */
    private void parseData(String data) {
        // Reads start hour and minute from bytes 5 and 6 and end hour and minute from bytes 8 and
        // 9, each masked to 0..255, and turns them into seconds since midnight; for example 22 and
        // 30 give 22*3600+30*60 = 81000. Any exception, such as one from a frame shorter than ten
        // bytes, is caught and leaves the labels unchanged.
        try {
            byte[] bb = ParseUtils.hex2byte(data);

            long hourStart = (long) (bb[5] & 0xff);
            long minuteStart = (long) (bb[6] & 0xff);

            long startTime = hourStart * 60 * 60 + minuteStart * 60;


            long hourEnd = (long) (bb[8] & 0xff);
            long minuteEnd = (long) (bb[9] & 0xff);

            long endTime = hourEnd * 60 * 60 + minuteEnd * 60;
            mTvStartTime.setText(DateUtils.timeConversionAtThe(this, startTime));
            mTvEndTime.setText(DateUtils.timeConversionAtThe(this, endTime));
        } catch (Exception e) {

        }

    }

    @OnClick({R.id.lay_start_time, R.id.lay_end_time, R.id.tv_again_network})
    public void onClick(View view) {
        // Both time rows open a DisturbTimeDialog with the current label text as "time" and
        // "start" or "end" as "from"; the chosen value returns through this activity's
        // DisturbTimeDialog.FragmentInteraction overrides. The retry text reruns the network
        // check.
        switch (view.getId()) {
            case R.id.lay_start_time:
                DisturbTimeDialog dialog = new DisturbTimeDialog();
                Bundle bundle = new Bundle();
                bundle.putString("time", getTextStartTime1());
                bundle.putString("from", "start");
                dialog.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "df");
                break;
            case R.id.lay_end_time:
                DisturbTimeDialog dialog2 = new DisturbTimeDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putString("time", getTextEndTime());
                bundle1.putString("from", "end");
                dialog2.setArguments(bundle1);
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog2.show(transaction1, "df");
                break;
            case R.id.tv_again_network:
                getDisturbInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Formats seconds since midnight as an AM or PM prefix plus a two-digit hour and minute, and
     * subtracts 12 only above hour 12. For example, 47100 gives hour 13, minute 5 and "PM01:05";
     * 43200 gives "PM12:00"; 1800 takes the else branch and gives "AM00:30". Seconds never appear
     * in the result.
     */
    public String timeConversion(long dateTime) {
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        long temp = dateTime % (60 * 60);
        if (dateTime >= 60 * 60) {
            hours = dateTime / (60 * 60);
            if (temp != 0) {
                if (temp >= 60) {
                    minutes = temp / 60;
                }
            }
        } else {
            minutes = dateTime / 60;
            seconds = dateTime % 60;
        }
        if (hours > 12) {
            long hours12 = hours - 12;
            return (hours12 < 10 ? "PM" + "0" + hours12 : "PM" + hours12) + ":" + (minutes < 10 ? "0" + minutes : minutes);
        } else if (hours == 12) {
            return ("PM" + hours) + ":" + (minutes < 10 ? "0" + minutes : minutes);
        } else {
            return (hours < 10 ? "AM" + "0" + hours : "AM" + hours) + ":" + (minutes < 10 ? "0" + minutes : minutes);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching this activity once it is destroyed; the device
        // listener and instance are released afterwards.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    @Override
    public void startTime(String time) {
        // Normalises the picked "H:M" to "HH:MM" (for example, "7:5" becomes "07:05") so it can be
        // compared with the end label's text. An equal time is rejected with a toast and nothing
        // is sent. Input without a colon or with non-numeric parts throws from the index or
        // Integer.valueOf.
        Log.e("startTime", time);
        String[] startTimes = time.split(":");
        int startTimeHour = Integer.valueOf(startTimes[0]);
        String startTimeHour2 = startTimeHour < 10 ? "0" + startTimeHour : startTimeHour + "";
        int startTimeminute = Integer.valueOf(startTimes[1]);
        String startTimeMinute2 = startTimeminute < 10 ? "0" + startTimeminute : startTimeminute + "";
        time = startTimeHour2 + ":" + startTimeMinute2;
        if (time.equals(mTvEndTime.getText().toString())) {
            ToastUtil.show(this, getResources().getString(R.string.endTime_not_startTime));
            return;
        }
        mTvStartTime.setText(time);
        int startTimeHour1 = Integer.parseInt(startTimes[0]);
        int startTimeMinute1 = Integer.parseInt(startTimes[1]);
        String endTimeString = getTextEndTime();
        String[] endTimes = endTimeString.split(":");
        int endTimeHour = Integer.parseInt(endTimes[0]);
        int endTimeMinute = Integer.parseInt(endTimes[1]);
        // Both times become seconds since midnight, and flag is 1 when the start is at or after
        // the end; for example, 22:00 (79200) and 06:00 (21600) give 1, while 06:00 and 22:00 give
        // 0.
        int weekTime = (startTimeHour1 * 60 * 60) + (startTimeMinute1 * 60);
        int weekTime2 = (endTimeHour * 60 * 60) + (endTimeMinute * 60);
        int flag = weekTime >= weekTime2 ? 1 : 0;
        // The eight-byte payload holds a command byte, the zone byte from ParseUtils.getZone,
        // start hour and minute, a zero, end hour and minute, and the flag; the head's last byte,
        // 8, equals that length. In the joined frame, start hour and minute sit at offsets 5 and 6
        // and end hour and minute at 8 and 9, the offsets parseData reads.
        byte[] payload = new byte[]{0x32, ParseUtils.getZone()
                , (byte) startTimeHour1, (byte) startTimeMinute1, (byte) 0,
                (byte) endTimeHour, (byte) endTimeMinute, (byte) flag};
        byte[] head = new byte[]{(byte) 0xAA, (byte) 0x00, (byte) 8};
        byte[] crc = new byte[]{ParseUtils.getCRCNum1(payload)};
        byte[] sendData = ParseUtils.concatAll(head, payload, crc);
        Map<String, Object> map = new HashMap<>();
        map.put("33", ParseUtils.byte2hex(sendData));
        // The hex frame goes out as data point "33"; the listener's onSuccess does nothing.
        CommandUtils.pushCommand(this, mDevice, map, new CommandListener() {
            @Override
            public void onSuccess() {
            }
        });
        mTvStartTime.setText(time);
    }

    @Override
    public void endTime(String time) {
        // Mirrors startTime for the end label: the pick is padded to "HH:MM" and rejected with a
        // toast if it equals the start label's text. The start values are parsed from that label,
        // so it must hold numeric "H:M" text; the frame is then built exactly as in startTime with
        // the new end values.
        Log.e("endTime", time + "");
        String[] endTimes = time.split(":");
        int endTimeHourValue = Integer.valueOf(endTimes[0]);
        String startTimeHour2 = endTimeHourValue < 10 ? "0" + endTimeHourValue : endTimeHourValue + "";
        int endTimeminute = Integer.valueOf(endTimes[1]);
        String endTimeMinute2 = endTimeminute < 10 ? "0" + endTimeminute : endTimeminute + "";
        time = startTimeHour2 + ":" + endTimeMinute2;
        int hour = Integer.valueOf(endTimes[0]);
        int minute = Integer.valueOf(endTimes[1]);
        int totalTime = (hour * 60 * 60) + (minute * 60);
        String startTimeString = getTextStartTime1();
        String[] startTimes = startTimeString.split(":");
        int startTimeHour = Integer.valueOf(startTimes[0]);
        int startTimeMinute = Integer.valueOf(startTimes[1]);
        int startTotalTime = (startTimeHour * 60 * 60) + (startTimeMinute * 60);
        if (mTvStartTime.getText().toString().equals(time)) {
            ToastUtil.show(this, getResources().getString(R.string.endTime_not_startTime));
            return;
        }
        mTvEndTime.setText(time);
        int startTimeHour1 = Integer.parseInt(startTimes[0]);
        int startTimeMinute1 = Integer.parseInt(startTimes[1]);
        int endTimeHour = Integer.parseInt(endTimes[0]);
        int endTimeMinute = Integer.parseInt(endTimes[1]);
        int weekTime = (startTimeHour1 * 60 * 60) + (startTimeMinute1 * 60);
        int weekTime2 = (endTimeHour * 60 * 60) + (endTimeMinute * 60);
        int flag = weekTime >= weekTime2 ? 1 : 0;


        byte[] payload = new byte[]{0x32,
                ParseUtils.getZone(), (byte) startTimeHour1, (byte) startTimeMinute1, (byte) 0,
                (byte) endTimeHour, (byte) endTimeMinute, (byte) flag};
        byte[] head = new byte[]{(byte) 0xAA, (byte) 0x00, (byte) 8};
        byte[] crc = new byte[]{ParseUtils.getCRCNum1(payload)};
        byte[] sendData = ParseUtils.concatAll(head, payload, crc);
        Map<String, Object> map = new HashMap<>();
        map.put("33", ParseUtils.byte2hex(sendData));
        CommandUtils.pushCommand(this, mDevice, map);
    }

    /**
     * Converts an "AMhh:mm" or "PMhh:mm" label to 24-hour text by taking characters 2 to 7 and,
     * for PM, adding 12 unless the hour is 12 or 0; for example, "PM03:15" becomes "15:15". A
     * label with neither prefix leaves the cached value unchanged, and one shorter than seven
     * characters throws.
     */
    private String getTextStartTime() {
        if (!TextUtils.isEmpty(mTvStartTime.getText().toString())) {
            if (mTvStartTime.getText().toString().contains("AM")) {
                startTime = mTvStartTime.getText().toString().substring(2, 7);
            } else if (mTvStartTime.getText().toString().contains("PM")) {
                startTime = mTvStartTime.getText().toString().substring(2, 7);
                String[] h = startTime.split(":");
                if (!(Integer.valueOf(h[0]) == 12) && !(Integer.valueOf(h[0]) == 0)) {
                    startTime = (Integer.valueOf(h[0]) + 12) + ":" + h[1];
                }
            }
        }
        return startTime;
    }

    /**
     * Returns the label text as-is, or the cached field when the label is empty.
     */
    private String getTextEndTime() {
        if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
            endTime = mTvEndTime.getText().toString();
        }
        return endTime;
    }

    /**
     * Unlike getTextStartTime, it returns the raw label text with no AM/PM handling.
     */
    private String getTextStartTime1() {
        if (!TextUtils.isEmpty(mTvStartTime.getText().toString())) {
            startTime = mTvStartTime.getText().toString();
        }
        return startTime;
    }


    /**
     * Shows the cached window at once by parsing data point "33" from DeviceManager. It then
     * pushes, on the same data point, a frame whose payload is one command byte and whose head
     * length byte is 1.
     */
    public void getDisturbData() {
        Map<String, Object> dps = DeviceManager.getInstance().getDB().getDps();
        String data = (String) dps.get("33");
        parseData(data);


        byte[] payload = new byte[]{0x33};
        byte[] head = new byte[]{(byte) 0xAA, (byte) 0x00, (byte) 1};
        byte[] crc = new byte[]{ParseUtils.getCRCNum1(payload)};
        byte[] sendData = ParseUtils.concatAll(head, payload, crc);
        Map<String, Object> map = new HashMap<>();
        map.put("33", ParseUtils.byte2hex(sendData));
        CommandUtils.pushCommand(this, mDevice, map);

    }


}
