/*
 * Shows pairing instructions for one product before Bluetooth network setup. newInstance packs a
 * title and the chosen AddDeviceBean into the arguments. onViewCreated picks the image and help
 * text from the bean's series, and the confirm button reads the same bean again to choose which
 * connection activity to start. The help link opens a web page whose address comes from a string
 * resource.
 */
package com.hd.poolmr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.AWSBluetoothConnectActivity;
import com.hd.poolmr.activity.BluetoothConnectActivity;
import com.hd.poolmr.activity.WebViewActivity;
import com.hd.poolmr.base.BaseFragment;
import com.hd.poolmr.bean.AddDeviceBean;

public class SetNetWorkBluetoothFragment extends BaseFragment {
    /**
     * Argument key for the title given to newInstance.
     */
    private static final String KEY = "title";
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.tv_help)
    TextView mTvHelp;

    private int gifId = 0;

    /**
     * Create this fragment through this factory, because onViewCreated and onViewClick both read
     * the "ModelData" argument. The bean may be null, and both readers handle that case.
     */
    public static SetNetWorkBluetoothFragment newInstance(String param1, AddDeviceBean bean) {
        SetNetWorkBluetoothFragment fragment = new SetNetWorkBluetoothFragment();
        Bundle args = new Bundle();
        args.putString(KEY, param1);
        args.putSerializable("ModelData", bean);//选择的模块数据
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddDeviceBean bean = (AddDeviceBean) getArguments().getSerializable("ModelData");
        //按系列设置配网图片和提示
        if (bean != null) {
            // Series names are compared case-sensitively and the first match wins. getSeries()
            // must not return null, since equals is called on it. Several series share one help
            // text: CL03 and WL04 use wl04_connect, CL06 and WL07 use w07_connect, both XD-KQZG
            // models use air_fry_connect_step, and C02, C03, C04 and S16 use c30_set_net_tips.
            if (bean.getSeries().equals("airSeries")) {
                mIvGif.setImageResource(R.drawable.qiuck_air);
                mTvHelp.setText(getResources().getString(R.string.air_set_net_step));
            } else if (bean.getSeries().equals("CL03")) {
                mIvGif.setImageResource(R.drawable.cl03_set_net);
                mTvHelp.setText(R.string.wl04_connect);
            } else if (bean.getSeries().equals("CL06")) {
                mIvGif.setImageResource(R.drawable.cl06_set_net);
                mTvHelp.setText(R.string.w07_connect);
            } else if (bean.getSeries().equals("SWIM_S3_SERIES")) {
                mIvGif.setImageResource(R.drawable.swim_s3);
                mTvHelp.setText(R.string.connection_wifi_hint_s3);
            } else if (bean.getSeries().equals("XD-KQZG01")) {
                //气炸锅
                mIvGif.setImageResource(R.drawable.air_fry_set_net);
                mTvHelp.setText(R.string.air_fry_connect_step);
            } else if (bean.getSeries().equals("THEADMILL")) {
                mIvGif.setImageResource(R.drawable.theadmill_set_net);
                mTvHelp.setText(R.string.theadmill_connect_step);
            } else if (bean.getSeries().equals("XD-KQZG44")) {
                //气炸锅
                mIvGif.setImageResource(R.drawable.air_fry_44_set_net);
                mTvHelp.setText(R.string.air_fry_connect_step);
            } else if (bean.getSeries().equals("C8")) {
                mIvGif.setImageResource(R.drawable.c200_machine);
                mTvHelp.setText(R.string.c8_connect);
            } else if (bean.getSeries().equals("WL04")) {
                mIvGif.setImageResource(R.drawable.wl03_connect);
                mTvHelp.setText(R.string.wl04_connect);
            } else if (bean.getSeries().equals("WL07")) {
                mIvGif.setImageResource(R.drawable.wl07_connect);
                mTvHelp.setText(R.string.w07_connect);
            } else if (bean.getSeries().equals("W03")) {
                mIvGif.setImageResource(R.drawable.w03_set_net);
                mTvHelp.setText(R.string.w30_connect);
            } else if (bean.getSeries().equals("SWIM_POOL")) {
                // SWIM_POOL takes both image and text from the bean, like the fallback below, but
                // sets the image directly instead of through Glide.
                mIvGif.setImageResource(bean.getConnImg());
                mTvHelp.setText(bean.getConnText());
            } else if (bean.getSeries().equals("C02")) {
                mIvGif.setImageResource(R.drawable.c02_set_net);
                mTvHelp.setText(R.string.c30_set_net_tips);
            } else if (bean.getSeries().equals("C03")) {
                mIvGif.setImageResource(R.drawable.c03_set_net);
                mTvHelp.setText(R.string.c30_set_net_tips);
            } else if (bean.getSeries().equals("C04")) {
                mIvGif.setImageResource(R.drawable.c04_set_net);
                mTvHelp.setText(R.string.c30_set_net_tips);
            } else if (bean.getSeries().equals("S16")) {
                mIvGif.setImageResource(R.drawable.s16_set_net);
                mTvHelp.setText(R.string.c30_set_net_tips);
            } else if (bean.getSeries().equals("GECAO")) {
                mIvGif.setImageResource(R.drawable.cropper);
                mTvHelp.setText(R.string.cropper_set_net);
            } else {
                // Any unlisted series loads the bean's image resource id through Glide, tied to
                // this fragment's lifecycle, and shows the bean's text.
                Glide.with(this).load(Integer.valueOf(bean.getConnImg())).into(mIvGif);
                mTvHelp.setText(bean.getConnText());
            }
        } else {
            // With no bean only a default image is loaded, and the help view keeps the text it
            // already had.
            Glide.with(this).load(Integer.valueOf(R.drawable.fast)).into(mIvGif);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setnet_1;
    }

    @OnClick({R.id.btn_comfirm, R.id.tv_help})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                // The bean is read from the arguments again rather than stored, so a null bean
                // leads to the plain Bluetooth screen. Only the GECAO series goes to
                // AWSBluetoothConnectActivity.
                AddDeviceBean bean = (AddDeviceBean) getArguments().getSerializable("ModelData");
                if (bean != null && bean.getSeries().equals("GECAO")) {   //割草机
                    //下一步
                    startActivity(AWSBluetoothConnectActivity.class);
                } else {
                    startActivity(BluetoothConnectActivity.class);
                }
                break;
            case R.id.tv_help:
                // Uses the same four extra keys as the web entry in MeFragment, but with a URL
                // from resources, the help-center title, and a plain startActivity.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("param_url", getResources().getString(R.string.ez_flash));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.help_center));
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;
        }
    }

}
