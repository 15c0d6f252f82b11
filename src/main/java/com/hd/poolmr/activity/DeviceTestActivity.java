/*
 * Shows a device's test readings. In onCreate it sends the value "16" through
 * CommandUtils.pushCommand, under key "105" for pids in Constant.D900List and under "121" for all
 * others. Each start then posts a 500 ms delayed send of "121"="15" and switches curType to "15".
 * While the activity is started, replies arrive as TestBean events on the main thread, and
 * parseData cuts the hex string into fixed-width fields chosen by curType, writing numbers into
 * TextViews and red or green shapes into ImageViews. Destroying the activity sends "121"="14".
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.TestBean;
import com.hd.poolmr.utils.CommandUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTestActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_zuodici)
    ImageView mIvZuodici;
    @BindView(R.id.iv_youdici)
    ImageView mIvYoudici;
    @BindView(R.id.iv_shuixiang)
    ImageView mIvShuixiang;
    @BindView(R.id.iv_zuopengzhuang)
    ImageView mIvZuopeng;
    @BindView(R.id.iv_youpengzhuang)
    ImageView mIvYoupeng;
    @BindView(R.id.iv_zuozhong_zuo)
    ImageView mIvZuoZhongzuo;
    @BindView(R.id.iv_zuozhong_you)
    ImageView mIvZuoZhongyou;
    @BindView(R.id.iv_zuozhong_zuozhong)
    ImageView mIvZuoZhongzuozhong;
    @BindView(R.id.iv_zuozhong_youzhong)
    ImageView mIvZuoZhongyouzhong;
    @BindView(R.id.iv_zuozhong_jinwei)
    ImageView mIvZuoZhongjinwei;
    @BindView(R.id.iv_youzhong_zuo)
    ImageView mIvYouZhongzuo;
    @BindView(R.id.iv_youzhong_you)
    ImageView mIvYouZhongyou;
    @BindView(R.id.iv_youzhong_zuozhong)
    ImageView mIvYouZhongzuozhong;
    @BindView(R.id.iv_youzhong_youzhong)
    ImageView mIvYouZhongyouzhong;
    @BindView(R.id.iv_youzhong_jinwei)
    ImageView mIvYouZhongjinwei;
    @BindView(R.id.iv_you_zuo)
    ImageView mIvYouzuo;
    @BindView(R.id.iv_you_you)
    ImageView mIvYouyou;
    @BindView(R.id.iv_you_zuozhong)
    ImageView mIvYouzuozhong;
    @BindView(R.id.iv_you_youzhong)
    ImageView mIvYouyouzhong;
    @BindView(R.id.iv_you_jinwei)
    ImageView mIvYoujinwei;
    @BindView(R.id.iv_zuo_zuo)
    ImageView mIvZuozuo;
    @BindView(R.id.iv_zuo_you)
    ImageView mIvZuoyou;
    @BindView(R.id.iv_zuo_zuozhong)
    ImageView mIvZuozuozhong;
    @BindView(R.id.iv_zuo_youzhong)
    ImageView mIvZuoyouzhong;
    @BindView(R.id.iv_zuo_jinwei)
    ImageView mIvZuojinwei;
    @BindView(R.id.tv_zuo_dijian)
    TextView mTvZuodijian;
    @BindView(R.id.tv_zhong_dijian)
    TextView mTvZhongdijian;
    @BindView(R.id.tv_you_dijian)
    TextView mTvYoudijian;
    @BindView(R.id.tv_jiaosudu)
    TextView mTvJiaosudu;
    @BindView(R.id.tv_xiansudu)
    TextView mTvXiansudu;
    @BindView(R.id.tv_jiasudu)
    TextView mTvJiasudu;
    @BindView(R.id.tv_dianya)
    TextView mTvDianya;
    @BindView(R.id.tv_mid_roll_ele)
    TextView mTvMidRollEle;
    @BindView(R.id.tv_left_roll_ele)
    TextView mTvLeftRollEle;
    @BindView(R.id.tv_right_roll_ele)
    TextView mTvRightRollEle;
    @BindView(R.id.tv_mid_xiashi)
    TextView mTvMidXiashi;
    @BindView(R.id.tv_left_xiashi)
    TextView mTvLeftXiashi;
    @BindView(R.id.tv_right_xiashi)
    TextView mTvRightXiashi;
    @BindView(R.id.tv_left_lun)
    TextView mTvLeftLun;
    @BindView(R.id.tv_right_lun)
    TextView mTvRightLun;
    @BindView(R.id.tv_left_yanqiang)
    TextView mTvLeftYanqiang;
    @BindView(R.id.tv_right_yanqiang)
    TextView mTvRightYanqiang;
    @BindView(R.id.tv_left_qianshi)
    TextView mTvLeftQianshi;
    @BindView(R.id.tv_right_qianshi)
    TextView mTvRightQianshi;
    @BindView(R.id.tv_mid_qianshi)
    TextView mTvMidQianshi;
    @BindView(R.id.tv_left_cesu)
    TextView mTvLeftCesu;
    @BindView(R.id.tv_right_cesu)
    TextView mTvRightCesu;
    @BindView(R.id.tv_boordangle0)
    TextView mTvBoordangle0;
    @BindView(R.id.tv_boordangle1)
    TextView mTvBoordangle1;
    @BindView(R.id.tv_boordradius)
    TextView mTvBoordradius;
    @BindView(R.id.tv_carpetangle)
    TextView mTvCarpetangle0;
    @BindView(R.id.tv_carpetangle1)
    TextView mTvCarpetangle1;
    @BindView(R.id.tv_carpetradius0)
    TextView mTvCarpetradius0;
    @BindView(R.id.tv_carpetradius1)
    TextView mTvCarpetradius1;
    @BindView(R.id.tv_xinghao)
    TextView mTvXinghao;
    @BindView(R.id.tv_banben)
    TextView mTvBanben;
    /**
     * Single-bit masks tested against the flag bytes in the "15" layout; a set bit paints the
     * matching ImageView with shape_red, a clear bit with shape_green.
     */
    private int bit0 = 0x0001;
    private int bit1 = 0x0002;
    private int bit2 = 0x0004;
    private int bit3 = 0x0008;
    private int bit4 = 0x0010;
    private int bit15 = 1 << 15; // sign bit of a 16-bit value
    /**
     * Layout the parser applies to the next reply; it starts at "16" to match the value sent in
     * onCreate, changes to "15" only in the delayed runnable from onStart, and nothing here sets
     * it back.
     */
    private String curType = "16";
    /**
     * Created in onCreate from devId and used by every pushCommand here, including the one in
     * onDestroy.
     */
    private IThingDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_test;
    }

    String devId;

    @OnClick({R.id.ib_back})
    public void onViewClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Created while the activity is constructed, so it posts to the main looper; onStop clears
     * everything queued on it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId comes from the launching intent; if the extra is missing it is null and is passed
        // as is to newDeviceInstance.
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        HashMap<String, Object> map = new HashMap<>();
        // Devices whose pid is in D900List receive the value under key "105"; all others receive
        // it under "121".
        if (Constant.D900List.contains(Constant.curPid))
            map.put("105", "16");
        else
            map.put("121", "16");
        CommandUtils.pushCommand(this, mDevice, map);
        // Closes the screen from the back button, which leads to onDestroy sending its command.
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Sends "121"="14" under key "121" for every device, including D900 pids that were sent
        // "105" in onCreate; it runs before super.onDestroy while mDevice is still set.
        HashMap<String, Object> map = new HashMap<>();
        map.put("121", "14");
        CommandUtils.pushCommand(this, mDevice, map);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced, so parse only gets
        // events while the activity is started; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        // The 500 ms delay gives the "16" request from onCreate a window in which replies are
        // still read with the "16" layout; if onStop comes first the runnable is removed, and the
        // next onStart posts it again, so "15" is re-sent on every start.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("121", "15");
                // curType changes together with the send, so any reply handled after this point is
                // parsed with the "15" layout, even one that answers the older "16" request.
                curType = "15";
                CommandUtils.pushCommand(DeviceTestActivity.this, mDevice, map);
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // removeCallbacksAndMessages(null) drops every pending runnable, so the switch to "15"
        // never runs while the screen is stopped.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * MAIN mode delivers on the UI thread, which the TextView and ImageView updates in parseData
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parse(TestBean testBean) {
        String data = testBean.getData();
        // Only getData is used; the choice of layout rests on curType, not on anything in the
        // event.
        parseData(data);
    }

    /**
     * Reads fixed offsets in a hex string. Each numeric field is four hex characters (16 bits) or
     * two (8 bits), parsed with Integer.parseInt in radix 16. A reply too short for a field, a
     * non-hex character or null data throws; the catch logs it, views set before the failing field
     * keep their new text, and the rest keep the old.
     */
    private void parseData(String data) {
        int hex = 0;
        try {
            // The "15" layout reads up to character 104, so data must be at least 104 characters
            // long; characters 64–67 and 78–91 are not read.
            if (curType.equals("15")) {
                // Unsigned 16-bit reading: "01F4" gives 500 and "FFFF" gives 65535.
                hex = Integer.parseInt(new String(data.substring(0, 4)), 16);
                mTvLeftRollEle.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(4, 8)), 16);
                mTvRightRollEle.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(8, 12)), 16);
                mTvMidRollEle.setText(hex + "");
                // Offsets are not read in ascending order; this field sits at 28–32, after the two
                // that follow it in the code at 20–28.
                hex = Integer.parseInt(new String(data.substring(28, 32)), 16);
                mTvMidXiashi.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(20, 24)), 16);
                mTvLeftXiashi.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(24, 28)), 16);
                mTvRightXiashi.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(12, 16)), 16);
                mTvLeftLun.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(16, 20)), 16);
                mTvRightLun.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(32, 36)), 16);
                mTvLeftYanqiang.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(36, 40)), 16);
                mTvRightYanqiang.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(40, 44)), 16);
                mTvLeftQianshi.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(44, 48)), 16);
                mTvRightQianshi.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(48, 52)), 16);
                mTvMidQianshi.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(52, 56)), 16);
                mTvLeftCesu.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(56, 60)), 16);
                mTvRightCesu.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(60, 64)), 16);
                mTvDianya.setText(hex + "");
                // From here the layout jumps to character 92, past the flag bytes that are read
                // further down.
                hex = Integer.parseInt(new String(data.substring(92, 96)), 16);
                mTvJiaosudu.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(96, 100)), 16);
                // When bit 15 is set, the cast to short gives the two's-complement value: "FFFE"
                // parses to 65534, and (short) 65534 is -2; "7FFF" stays 32767 through the else
                // branch.
                if ((hex & bit15) == bit15) {
                    short a = (short) hex;
                    mTvXiansudu.setText(a + "");
                } else {
                    mTvXiansudu.setText(hex + "");
                }

                hex = Integer.parseInt(new String(data.substring(100, 104)), 16);
                if ((hex & bit15) == bit15) {
                    short b = (short) hex;
                    mTvJiasudu.setText(b + "");
                } else {
                    mTvJiasudu.setText(hex + "");
                }

                // Two hex characters form a flag byte whose low five bits drive five indicators;
                // for example "13" is 0x13 = 10011 in binary, so the bit0, bit1 and bit4 views
                // turn red and the bit2 and bit3 views green. Bits 5 to 7 are ignored.
                hex = Integer.parseInt(new String(data.substring(68, 70)), 16);
                // Comparing with 1 is the same test as comparing with bit0, since bit0 is 1.
                if ((hex & bit0) == 1) {
                    mIvZuopeng.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuopeng.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit1) == bit1) {
                    mIvYoupeng.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYoupeng.setImageResource(R.drawable.shape_green);
                }

                if ((hex & bit2) == bit2) {
                    mIvZuodici.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuodici.setImageResource(R.drawable.shape_green);
                }

                if ((hex & bit3) == bit3) {
                    mIvYoudici.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYoudici.setImageResource(R.drawable.shape_green);
                }

                if ((hex & bit4) == bit4) {
                    mIvShuixiang.setImageResource(R.drawable.shape_red);
                } else {
                    mIvShuixiang.setImageResource(R.drawable.shape_green);
                }

                // Second flag byte, with the same five-bit mapping onto the next group of five
                // views.
                hex = Integer.parseInt(new String(data.substring(70, 72)), 16);
                if ((hex & bit0) == bit0) {
                    mIvZuoZhongzuo.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoZhongzuo.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit1) == bit1) {
                    mIvZuoZhongyou.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoZhongyou.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit2) == bit2) {
                    mIvZuoZhongzuozhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoZhongzuozhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit3) == bit3) {
                    mIvZuoZhongyouzhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoZhongyouzhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit4) == bit4) {
                    mIvZuoZhongjinwei.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoZhongjinwei.setImageResource(R.drawable.shape_green);
                }

                // Third flag byte; bits 0 to 4 map onto this group the same way.
                hex = Integer.parseInt(new String(data.substring(72, 74)), 16);
                if ((hex & bit0) == bit0) {
                    mIvYouZhongzuo.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouZhongzuo.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit1) == bit1) {
                    mIvYouZhongyou.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouZhongyou.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit2) == bit2) {
                    mIvYouZhongzuozhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouZhongzuozhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit3) == bit3) {
                    mIvYouZhongyouzhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouZhongyouzhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit4) == bit4) {
                    mIvYouZhongjinwei.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouZhongjinwei.setImageResource(R.drawable.shape_green);
                }

                // Fourth flag byte, same mapping.
                hex = Integer.parseInt(new String(data.substring(74, 76)), 16);
                if ((hex & bit0) == bit0) {
                    mIvZuozuo.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuozuo.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit1) == bit1) {
                    mIvZuoyou.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoyou.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit2) == bit2) {
                    mIvZuozuozhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuozuozhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit3) == bit3) {
                    mIvZuoyouzhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuoyouzhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit4) == bit4) {
                    mIvZuojinwei.setImageResource(R.drawable.shape_red);
                } else {
                    mIvZuojinwei.setImageResource(R.drawable.shape_green);
                }

                // Fifth and last flag byte, ending at character 78.
                hex = Integer.parseInt(new String(data.substring(76, 78)), 16);
                if ((hex & bit0) == bit0) {
                    mIvYouzuo.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouzuo.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit1) == bit1) {
                    mIvYouyou.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouyou.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit2) == bit2) {
                    mIvYouzuozhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouzuozhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit3) == bit3) {
                    mIvYouyouzhong.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYouyouzhong.setImageResource(R.drawable.shape_green);
                }
                if ((hex & bit4) == bit4) {
                    mIvYoujinwei.setImageResource(R.drawable.shape_red);
                } else {
                    mIvYoujinwei.setImageResource(R.drawable.shape_green);
                }
            } else if (curType.equals("16")) {
                // The "16" layout needs at least 42 characters; its first three fields are single
                // bytes in the range 0–255, e.g. "FF" gives 255.
                hex = Integer.parseInt(new String(data.substring(0, 2)), 16);
                mTvZuodijian.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(2, 4)), 16);
                mTvZhongdijian.setText(hex + "");
                hex = Integer.parseInt(new String(data.substring(4, 6)), 16);
                mTvYoudijian.setText(hex + "");

                // The two angle pairs are signed 16-bit values decoded like the speed fields
                // above, while the radius fields stay unsigned.
                hex = Integer.parseInt(new String(data.substring(6, 10)), 16);
                if ((hex & bit15) == bit15) {
                    short a = (short) hex;
                    mTvBoordangle0.setText(a + "");
                } else {
                    mTvBoordangle0.setText(hex + "");
                }

                hex = Integer.parseInt(new String(data.substring(10, 14)), 16);
                if ((hex & bit15) == bit15) {
                    short b = (short) hex;
                    mTvBoordangle1.setText(b + "");
                } else {
                    mTvBoordangle1.setText(hex + "");
                }
                // Shown unsigned, so "FFFF" here gives 65535, not -1.
                hex = Integer.parseInt(new String(data.substring(14, 18)), 16);
                mTvBoordradius.setText(hex + "");

                hex = Integer.parseInt(new String(data.substring(18, 22)), 16);
                if ((hex & bit15) == bit15) {
                    short a = (short) hex;
                    mTvCarpetangle0.setText(a + "");
                } else {
                    mTvCarpetangle0.setText(hex + "");
                }

                hex = Integer.parseInt(new String(data.substring(22, 26)), 16);
                if ((hex & bit15) == bit15) {
                    short b = (short) hex;
                    mTvCarpetangle1.setText(b + "");
                } else {
                    mTvCarpetangle1.setText(hex + "");
                }

                hex = Integer.parseInt(new String(data.substring(26, 30)), 16);
                // Appending empty strings only turns the int into text; the view shows the plain
                // decimal number.
                mTvCarpetradius0.setText(hex + "" + "");
                hex = Integer.parseInt(new String(data.substring(30, 34)), 16);
                mTvCarpetradius1.setText(hex + "" + "");

                // Characters 34–41 hold two more unsigned 16-bit fields, ending the layout at
                // character 42.
                hex = Integer.parseInt(new String(data.substring(34, 38)), 16);
                mTvXinghao.setText(hex + "" + "");
                hex = Integer.parseInt(new String(data.substring(38, 42)), 16);
                mTvBanben.setText(hex + "" + "");
            }
        } catch (Exception e) {
            // Only logs; the screen keeps whatever partial update happened and waits for the next
            // event.
            e.printStackTrace();
        }
    }
}
