/*
 * Edits or creates one cleaning schedule for the current device: the repeat weekdays, the start
 * time and the suction/water mode. initContentView reads the "ModelData" schedule and "devId"
 * extras, binds the presenter, and seeds the TimerBuild and screen labels from the schedule, or
 * from TimerBuild defaults when there is none. The row clicks open dialogs whose callbacks update
 * weekIdList, fanLevel, waterPump and the labels. Tapping the title bar's right button builds the
 * final timer from that state and hands it to the presenter. The presenter calls back through
 * showDialog and hideDialog and is released in onDestroy.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.ESeriesAppmtAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.ESeriesAppmtBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.ESeriesAppmtPresenter;
import com.hd.poolmr.presenter.IESeriesAppmtView;
import com.hd.poolmr.utils.ClickUtils;
import com.hd.poolmr.utils.CommonUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.G4ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.ModifyScheduleDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.RepeatDialog;

import java.util.ArrayList;

/**
 * 修改E系列APP定时
 */
public class AddESeriesAppmtActivity extends BaseActivity implements RepeatDialog.FragmentInteraction, ESeriesModelSelectionDialog.OnAppointmentModelSelected, ModifyScheduleDialog.FragmentInteraction, G4ESeriesModelSelectionDialog.OnG4AppointmentModelSelected, IESeriesAppmtView {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_week)
    RegularTextView tvWeek;
    @BindView(R.id.lay_week)
    LinearLayout layWeek;
    @BindView(R.id.tv_clean_time)
    RegularTextView tvCleanTime;
    @BindView(R.id.lay_clean_time)
    LinearLayout layCleanTime;
    @BindView(R.id.tv_suction_setting)
    RegularTextView tvSuctionSetting;
    @BindView(R.id.lay_suction_setting)
    LinearLayout laySuctionSetting;
    private ESeriesAppmtBean appmtBean;
    /**
     * Weekday indices 0 to 6 whose loops character is '1'; it is shared with RepeatDialog and
     * rebuilt by getChooseWeek.
     */
    private ArrayList<Integer> weekIdList;
    private ESeriesModelSelectionDialog modeSelectionDialog;
    private G4ESeriesModelSelectionDialog g4ESeriesModelSelectionDialog;
    private String time;
    /**
     * fanLevel and waterPump are the two halves of the mode key "fan/water" that the mode dialogs
     * read and write.
     */
    private String fanLevel;
    private String waterPump;
    private String devId;
    private ESeriesAppmtPresenter mPresenter;
    /**
     * Carries devId and timeId from the edited schedule, so setTimer only overwrites time, modes
     * and loops.
     */
    private ESeriesAppmtPresenter.TimerBuild timerBuild;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_s_series_appmt;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        weekIdList = new ArrayList<>();
        appmtBean = (ESeriesAppmtBean) getIntent().getSerializableExtra("ModelData");
        devId = getIntent().getStringExtra("devId");
        timerBuild = new ESeriesAppmtPresenter.TimerBuild();
        mPresenter = new ESeriesAppmtPresenter();
        // The presenter is bound here, before any click can reach setTimer, and unbound in
        // onDestroy.
        mPresenter.bindingView(this, this, devId);
        if (appmtBean != null) {
            fanLevel = appmtBean.getFanLevel();
            waterPump = appmtBean.getWaterPump();
            time = appmtBean.getTime();

            // Turns the loops string into indices; for example, "1010000" gives [0, 2].
            for (int i = 0; i < appmtBean.getLoops().length(); i++) {
                if (appmtBean.getLoops().charAt(i) == '1') {
                    weekIdList.add(i);
                }
            }
            timerBuild.setDevId(devId)
                    .setFanMode(fanLevel)
                    .setWaterMode(waterPump)
                    .setTimeId(appmtBean.getTimeId() + "")
                    .setLoops(appmtBean.getLoops())
                    .setTime(appmtBean.getTime());
            String mode = "";
            // G4 product ids use the G4 dialog's table to turn the "fan/water" key into a label;
            // other ids use the standard table. Only the first element of the result is shown.
            if (!Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())){
                 mode = ESeriesModelSelectionDialog.getAppoinModel(mContext, fanLevel + "/" + waterPump)[0];
            }else {
                 mode = G4ESeriesModelSelectionDialog.getAppoinModel(mContext, fanLevel + "/" + waterPump)[0];
            }
            LogUtil.e("appmtBean", time + "----" + fanLevel + "---" + waterPump);


            tvSuctionSetting.setText(mode);
            tvCleanTime.setText(CommonUtils.getTime(this, appmtBean.getTime()));
            ArrayList<Integer> weekId = ESeriesAppmtAdapter.getWeekIdList(appmtBean.getLoops());
            if (!DataUtils.isEmptyList(weekId)) {
                tvWeek.setText(ParseUtils.timingPrompt(weekId, mContext));
            } else {
                tvWeek.setText(mContext.getString(R.string.laser_never));
            }
        } else {
            // A new schedule takes its modes and time from TimerBuild's defaults, but the mode
            // label is set from fixed silence and medium strings.
            fanLevel = timerBuild.getFanMode();
            waterPump = timerBuild.getWaterMode();
            time = timerBuild.getTime();
            tvCleanTime.setText(timerBuild.getTime());
            tvSuctionSetting.setText(getResources().getString(R.string.silence_mode) + "/" + getResources().getString(R.string.laser_medium));
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The right title-bar button saves the schedule; the left one closes the screen without
        // saving.
        titlebar.setRightOnClickListener(v -> setTimer());

        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts from seven '0' characters and sets a '1' at each selected index, so [1, 3] becomes
     * "0101000" and an empty list becomes "0000000".
     */
    private void setTimer() {

        StringBuilder week = new StringBuilder();
        week.append("0000000");
        if (!DataUtils.isEmptyList(weekIdList)) {
            for (Integer index :
                    weekIdList) {
                week.replace(index, index + 1, "1");
            }
        }
        // The time comes from the clean-time label, or from TimerBuild when the label is empty.
        timerBuild.setTime(getTextTime()).setFanMode(fanLevel)
                .setWaterMode(waterPump)
                .setLoops(week.toString());
        mPresenter.setTimer(timerBuild);

    }

    /**
     * Each row opens its dialog only when ClickUtils.isFastClick() returns true.
     */
    @OnClick({R.id.lay_week, R.id.lay_clean_time, R.id.lay_suction_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_week://选择星期
                if (ClickUtils.isFastClick()) {
                    RepeatDialog dialog = new RepeatDialog();
                    Bundle bundle = new Bundle();
                    // The dialog receives the current weekday selection and reports back through
                    // getChooseWeek.
                    bundle.putIntegerArrayList("period", weekIdList);
                    dialog.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    dialog.show(transaction, "df");

                }
                break;
            case R.id.lay_clean_time://修改时间
                if (ClickUtils.isFastClick()) {
                    ModifyScheduleDialog modifyScheduleDialog = new ModifyScheduleDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("time", getTextTime1());
                    modifyScheduleDialog.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modifyScheduleDialog.show(transaction, "df");
                }
                break;
            case R.id.lay_suction_setting://吸力设置
                if (ClickUtils.isFastClick()) {
                    if (!Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())){
                        // Each mode dialog is created once and reused, but on every opening it
                        // gets a new bean holding the current fanLevel and waterPump.
                        if (modeSelectionDialog == null) {
                            modeSelectionDialog = new ESeriesModelSelectionDialog();
                            modeSelectionDialog.setDevId(devId)
                                    .setPid(DeviceManager.getInstance().getCurrentPid())
                                    .setAppoinModeSelected(true)
                                    .setModelSelected(this);
                        }
                        ESeriesAppmtBean bean = new ESeriesAppmtBean();
                        bean.setFanLevel(fanLevel);
                        bean.setWaterPump(waterPump);
                        modeSelectionDialog.setAppmtValue(bean);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        modeSelectionDialog.showDialogFragment(transaction, "df");
                    }else {
                        if (g4ESeriesModelSelectionDialog == null){
                            g4ESeriesModelSelectionDialog = new G4ESeriesModelSelectionDialog();
                            g4ESeriesModelSelectionDialog.setDevId(devId)
                                    .setPid(DeviceManager.getInstance().getCurrentPid())
                                    .setAppoinModeSelected(true)
                                    .setModelSelected(this);
                        }
                        ESeriesAppmtBean bean = new ESeriesAppmtBean();
                        bean.setFanLevel(fanLevel);
                        bean.setWaterPump(waterPump);
                        g4ESeriesModelSelectionDialog.setAppmtValue(bean);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        g4ESeriesModelSelectionDialog.showDialogFragment(transaction, "df");
                    }

                }
                break;
        }
    }


    /**
     * 获得text中的时间
     */
    private String getTextTime() {
        // Falls back to TimerBuild's time when the label text is empty.
        String textNum = !TextUtils.isEmpty(tvCleanTime.getText().toString()) ? tvCleanTime.getText().toString():null;
        return textNum==null?timerBuild.getTime():textNum;
    }

    /**
     * 获得text中的时间
     */
    private String getTextTime1() {
        String textNum = !TextUtils.isEmpty(tvCleanTime.getText().toString()) ? tvCleanTime.getText().toString():null;
        return textNum==null?timerBuild.getTime():textNum;
    }

    /**
     * Replaces the selection rather than merging it; a null or empty period clears it and shows
     * the "never" text.
     */
    @Override
    public void getChooseWeek(ArrayList<Integer> period) {
        weekIdList.clear();
        if (!DataUtils.isEmptyList(period)) {
            weekIdList.addAll(period);
            tvWeek.setText(ParseUtils.timingPrompt(period, this));
        } else {
            tvWeek.setText(getString(R.string.laser_never));
        }
    }


    @Override
    public void onSelected(String mSuctionMode, String mWaterText) {
        tvSuctionSetting.setText(mSuctionMode);
        String[] mode = mWaterText.split("/");
        fanLevel = mode[0];
        waterPump = mode[1];

        LogUtil.e("onSelected", fanLevel + ":" + waterPump);
    }

    @Override
    public void onSelected(String mSuctionMode, String mWaterText, String mValue) {

    }

    @Override
    public void getTime(int hour, String minu) {
        // Stores minu in time, but the label is built from hour, and the label is what setTimer
        // reads.
        time = minu;
        tvCleanTime.setText(ParseUtils.timeConversion(hour, this));

    }

    @Override
    public void showDialog() {
        showWaitingDialog("", false);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    /**
     * Unbinds the presenter so its callbacks no longer reach this activity, then drops the
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unbundlingView();
        mPresenter = null;
    }

}
