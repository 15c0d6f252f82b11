/*
 * Shows the first step of EZ pairing: a picture and hint from the AddDeviceBean in the arguments,
 * or the fast-flash picture when the bean has no picture. onViewClick starts the Wi-Fi step in EZ
 * mode, passing the bean on, or opens the help-center page. Arguments come from newInstance; both
 * onViewCreated and onViewClick read "ModelData" from them.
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
import com.hd.poolmr.activity.SetNetworkStep2ApActivity;
import com.hd.poolmr.activity.WebViewActivity;
import com.hd.poolmr.base.BaseFragment;
import com.hd.poolmr.bean.AddDeviceBean;

/**
 * EZ-mode tab, first step: how to put the device into pairing mode (indicator flashing fast).
 * Confirm goes on to the Wi-Fi entry in EZ mode.
 */
public class SetNetWorkStep1Fragment extends BaseFragment {
    private static final String KEY = "title";
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.tv_help)
    TextView mTvHelp;

    /**
     * param1 is stored under "title" and the bean under "ModelData".
     */
    public static SetNetWorkStep1Fragment newInstance(String param1, AddDeviceBean bean) {
        // The bean goes in as a Serializable so it survives the fragment being recreated.
        SetNetWorkStep1Fragment fragment = new SetNetWorkStep1Fragment();
        Bundle args = new Bundle();
        args.putString(KEY, param1);
        args.putSerializable("ModelData", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setnet_1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddDeviceBean bean = (AddDeviceBean) getArguments().getSerializable("ModelData");
        // The bean's own picture and hint when it has them, else the fast-flash picture and the
        // layout's text.
        if (bean != null && bean.getConnImg() != 0) {
            // Boxed to Integer so Glide treats it as a drawable resource id.
            Glide.with(this).load(Integer.valueOf(bean.getConnImg())).into(mIvGif);
        } else {
            // Used when the bean is missing or its picture id is 0.
            Glide.with(this).load(Integer.valueOf(R.drawable.fast)).into(mIvGif);
        }
        if (bean != null && bean.getConnText() != null) {
            // The bean's hint replaces the help text's content; the view still opens the help page
            // on click.
            mTvHelp.setText(bean.getConnText());
        }
    }

    @OnClick({R.id.btn_comfirm, R.id.tv_help})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                Intent next = new Intent(getActivity(), SetNetworkStep2ApActivity.class);
                // TYPE_EZ selects EZ pairing on the same screen the AP fragment opens with
                // TYPE_AP.
                next.putExtra("type", SetNetworkStep2ApActivity.TYPE_EZ);
                next.putExtra("ModelData", getArguments().getSerializable("ModelData"));
                startActivity(next);
                break;
            case R.id.tv_help:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The EZ help page, in place of the AP fragment's hotspot page.
                intent.putExtra("param_url", getResources().getString(R.string.ez_flash));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.help_center));
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;
        }
    }
}
