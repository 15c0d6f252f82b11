/*
 * Shows the first step of access-point (compatibility) setup. The confirm button goes on to
 * SetNetworkStep2ApActivity. The help text opens a web help page. The title bar's right action
 * opens SetNetworkStep1Activity and passes the "pic" id on. When the intent carries a device
 * model, its hint text and image replace the defaults from the layout.
 */
package com.hd.poolmr.activity;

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

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AddDeviceBean;

public class SetNetworkStep1APActivity extends BaseActivity
{
	/**
	 * gifId is filled in from the "pic" extra during onCreate and forwarded as the "pic" extra by
	 * the title bar's right action. It is 0 when the extra is missing.
	 */
	private int gifId = 0;
	@BindView(R.id.iv_gif) ImageView mIvGif;
    @BindView(R.id.titlebar) TitleBar mTitleBar;
    @BindView(R.id.tv_conn_hint)
    TextView tvConnHint;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    private String connText;
    /**
     * addDeviceBean holds the "ModelData" extra. It is null when the launching intent did not
     * include one.
     */
    AddDeviceBean addDeviceBean;
	/**
	 * The switch separates the confirm button from the help text by view id. Any other id does
	 * nothing.
	 */
	@OnClick({R.id.btn_comfirm,R.id.tv_help}) public void onViewClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_comfirm:
				startActivity(SetNetworkStep2ApActivity.class);
				break;
			case R.id.tv_help:
				Intent intent=new Intent(this,WebViewActivity.class);
				intent.putExtra("param_url",getResources().getString(R.string.ap_s_flash));
				intent.putExtra("param_mode", 0);
				intent.putExtra("title", getResources().getString(R.string.help_center));
				intent.putExtra("clickTime", System.currentTimeMillis());
				startActivity(intent);
				break;
		}
	}

	@Override protected int getLayoutID()
	{
		return R.layout.activity_setnet_1_ap;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The lambda reads gifId when the user clicks, not when it is registered. So it sends the
        // value assigned a few lines below, not the initial 0.
        mTitleBar.setRightOnClickListener(v ->{
            Intent intent = new Intent(SetNetworkStep1APActivity.this, SetNetworkStep1Activity.class);
            intent.putExtra("pic", gifId);
            startActivity(intent);
        });
        // The whole help text, from 0 to its length, is underlined so that it looks like a link.
        // The span flag controls only how text typed at the edges would be treated.
        SpannableString spanContent = new SpannableString(mTvHelp.getText().toString());
        spanContent.setSpan(new UnderlineSpan(), 0, spanContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
       mTvHelp.setText(spanContent);
		gifId = getIntent().getIntExtra("pic", 0);
		//接收ModelData数据
		addDeviceBean= (AddDeviceBean) getIntent().getSerializableExtra("ModelData");
		// Both overrides are optional. The hint changes only when connText is non-null, and the
		// image loads only when connImg is a non-zero resource id. Otherwise the layout's defaults
		// stay.
		if (addDeviceBean!=null) {
			if (addDeviceBean.getConnText() != null)
                tvConnHint.setText(addDeviceBean.getConnText());
			if (addDeviceBean.getConnImg() != 0)
				Glide.with(this).load(addDeviceBean.getConnImg()).into(mIvGif);
		}
	}
}
