/*
 * Shows the first step of AP pairing: an underlined help link, and a hint and picture taken from
 * the AddDeviceBean passed in the arguments. onViewClick opens either the Wi-Fi step in AP mode,
 * passing the same bean on, or a help-center web page. The arguments must be set through
 * newInstance, because onViewCreated and onViewClick both read "ModelData" from them.
 */
package com.hd.poolmr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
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
 * Compatibility (AP) tab, first step: how to put the device into hotspot mode. Confirm goes on to
 * the Wi-Fi entry in AP mode.
 */
public class SetNetWorkStep1ApFragment extends BaseFragment {
    private static final String KEY = "title";
    @BindView(R.id.tv_conn_hint)
    TextView mTvConnHint;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.tv_help)
    TextView mTvHelp;

    /**
     * param1 is stored under "title" and the bean under "ModelData".
     */
    public static SetNetWorkStep1ApFragment newInstance(String param1, AddDeviceBean bean) {
        // The bean is stored as a Serializable, so the fragment gets a restored copy when it is
        // recreated.
        SetNetWorkStep1ApFragment fragment = new SetNetWorkStep1ApFragment();
        Bundle args = new Bundle();
        args.putString(KEY, param1);
        args.putSerializable("ModelData", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setnet_1_ap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout carries its own title bar, which this fragment hides.
        view.findViewById(R.id.titlebar).setVisibility(View.GONE);
        SpannableString spanContent = new SpannableString(mTvHelp.getText().toString());
        // The span runs from 0 to the text's length, so the whole help text is underlined.
        spanContent.setSpan(new UnderlineSpan(), 0, spanContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvHelp.setText(spanContent);
        AddDeviceBean bean = (AddDeviceBean) getArguments().getSerializable("ModelData");
        // With no bean, the layout's own hint and picture stay.
        if (bean != null) {
            // The AP hint when the bean has one, else its general hint.
            if (bean.getApConnText() != null) {
                mTvConnHint.setText(bean.getApConnText());
            } else if (bean.getConnText() != null) {
                mTvConnHint.setText(bean.getConnText());
            }
            // A picture id of 0 means the bean has no picture, and the layout's default stays.
            if (bean.getConnImg() != 0) {
                // Boxed as an Integer so Glide loads a drawable resource id.
                Glide.with(this).load(Integer.valueOf(bean.getConnImg())).into(mIvGif);
            }
        }
    }

    @OnClick({R.id.btn_comfirm, R.id.tv_help})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                Intent next = new Intent(getActivity(), SetNetworkStep2ApActivity.class);
                // TYPE_AP tells the next step to pair in AP mode; the EZ fragment sends TYPE_EZ to
                // the same screen.
                next.putExtra("type", SetNetworkStep2ApActivity.TYPE_AP);
                next.putExtra("ModelData", getArguments().getSerializable("ModelData"));
                startActivity(next);
                break;
            case R.id.tv_help:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("param_url", getResources().getString(R.string.ap_s_flash));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.help_center));
                // The click time travels with the page request to the web screen.
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;
        }
    }
}
