/*
 * Shows and changes an LS robot's volume and voice pack. onCreate first fills the slider and the
 * pack state from the dps cached in DeviceManager. It then asks the sweeper SDK for the packs
 * available to devId and gives them to the adapter when they arrive. After that the screen follows
 * the robot through EventBus: VolumeBean events move the slider, and VoiceStateBean events mark
 * which pack is in use or downloading. The subscription is opened at the end of onCreate and
 * closed in onDestroy.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.LanguagePackBean;
import com.hd.poolmr.bean.VoiceStateBean;
import com.hd.poolmr.bean.VolumeBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Volume (dp 26, 0 to 100, sent when the slider is let go) and voice packs of an LS robot (extra
 * devId). The packs offered for the robot's product are listed by LanguagePackLSLaserAdapter,
 * which sends a download on dp 35; the robot reports on dp 35 the pack it speaks ("extendId") or
 * the one it is downloading ("extendId:process").
 */
public class LSLaserVolumeActivity extends BaseActivity {
    /**
     * Public so the same key serves both the cached read in onCreate and the command built in
     * sendVolume.
     */
    public static final String DP_VOLUME = "26";

    private SeekBar seekBar;
    private TextView tvVolume;
    /**
     * Created in onCreate before the cached voice state is applied, because showVoiceState writes
     * straight into it.
     */
    private LanguagePackLSLaserAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_laser_volume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("devId");
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        seekBar = findViewById(R.id.sb_volume);
        tvVolume = findViewById(R.id.tv_volume);
        // A cached volume above 100 is clamped by SeekBar.setProgress.
        seekBar.setMax(100);
        // getDps can be null before the device has reported; a missing or non-Integer value shows
        // 0.
        Object volume = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get(DP_VOLUME);
        showVolume(volume instanceof Integer ? (Integer) volume : 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Also fires for the programmatic setProgress in showVolume, so the label follows
                // every change, but nothing is sent from here.
                tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // One command per drag, carrying the position where the finger lifted.
                sendVolume(bar.getProgress());
            }
        });
        RecyclerView list = findViewById(R.id.rv_language);
        adapter = new LanguagePackLSLaserAdapter(this);
        // The device is set before any data arrives, so every row the adapter later shows has it.
        adapter.setDevice(DeviceManager.getInstance().getDevice());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The same null guard as for the volume; only a String value is parsed as a voice state.
        Object voice = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get("35");
        if (voice instanceof String) {
            showVoiceState((String) voice);
        }
        // Asynchronous; the list stays empty until onSuccess or stays unchanged after onError.
        ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).newFileDownloadInstance(devId).getFileList(new IThingResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> packs) {
                ArrayList<LanguagePackBean> beans = new ArrayList<>();
                // Each SDK pack is copied field by field into the adapter's own bean type.
                for (SweeperFileListInfoBean pack : packs) {
                    LanguagePackBean bean = new LanguagePackBean();
                    bean.setId(pack.getId());
                    bean.setName(pack.getName());
                    bean.setDesc(pack.getDesc());
                    bean.setAuditionUrl(pack.getAuditionUrl());
                    bean.setOfficialUrl(pack.getOfficialUrl());
                    bean.setImgUrl(pack.getImgUrl());
                    bean.setRegion(pack.getRegion());
                    bean.setExtendData(pack.getExtendData());
                    beans.add(bean);
                }
                // Replaces whatever rows the adapter held.
                adapter.setNewData(beans);
            }

            @Override
            public void onError(String code, String message) {
                showOneToast(message);
            }
        });
        // Registered last, so events arriving later find seekBar, tvVolume and adapter already
        // set.
        EventBus.getDefault().register(this);
    }

    private void showVolume(int volume) {
        seekBar.setProgress(volume);
        tvVolume.setText(String.valueOf(volume));
    }

    /**
     * The command map has a single entry, keyed by dp 26.
     */
    public void sendVolume(int volume) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(DP_VOLUME, volume);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    /**
     * "id" in use, "id:process" downloading; anything else is not a state.
     */
    private void showVoiceState(String state) {
        // Example: "7" gives id 7 with state 3 and taps allowed. "7:" followed by
        // LanguagePackBean.IN_THE_DOWNLOAD gives id 7 with state 1 and taps blocked. "7:x" counts
        // as in use. A non-numeric first part throws and is ignored.
        String[] parts = state.split(":");
        try {
            long id = Long.parseLong(parts[0]);
            boolean downloading = parts.length > 1 && LanguagePackBean.IN_THE_DOWNLOAD.equals(parts[1]);
            // 1 marks the pack as downloading, 3 as in use.
            adapter.setCurrentLanguageId(id, downloading ? 1 : 3);
            // List taps are turned off while a download is reported and turned back on otherwise.
            adapter.setClick(!downloading);
        } catch (NumberFormatException e) {
            // a download frame echoed back, not a state
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolume(VolumeBean bean) {
        showVolume(bean.getVolume());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceState(VoiceStateBean bean) {
        if (bean.getState() != null) {
            showVoiceState(bean.getState());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }
}
