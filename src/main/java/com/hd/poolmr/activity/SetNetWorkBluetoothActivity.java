/*
 * Shows the Bluetooth pairing instructions with an animated guide. The confirm button opens
 * BluetoothConnectActivity. The help text opens WebViewActivity with a help URL read from a string
 * resource. Both clicks arrive through the single onViewClick handler that the view binding
 * registers.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

public class SetNetWorkBluetoothActivity extends BaseActivity {
   @BindView(R.id.iv_gif) ImageView mIvGif;
   @BindView(R.id.tv_help) TextView mTvHelp;
   private int gifId = 0;
   private static final String KEY = "title";
   /**
    * Both bound ids land here, and the switch tells them apart by view id. Any other id falls
    * through and does nothing.
    */
   @OnClick({R.id.btn_comfirm,R.id.tv_help}) public void onViewClick(View view) {
      switch (view.getId()) {
         case R.id.btn_comfirm:
            startActivity(BluetoothConnectActivity.class);
            break;
         case R.id.tv_help:
            Intent intent=new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("param_url",getResources().getString(R.string.ez_flash));
            intent.putExtra("param_mode", 0);
            intent.putExtra("title", getResources().getString(R.string.help_center));
            // The extras stamp the current time in milliseconds under "clickTime", along with the
            // URL, mode 0 and a title.
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivity(intent);
            break;
      }
   }

   @Override
   protected int getLayoutID() {
      return R.layout.activity_setnet_1;
   }

   /**
    * This field is bound by the same view binding as the fields above, so it is already set when
    * onCreate runs after super.onCreate.
    */
   @BindView(R.id.titlebar) TitleBar titlebar;
   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      titlebar.setVisibility(View.VISIBLE);
      titlebar.showRightTextView(false);
      titlebar.leftExit(this);
      titlebar.setTitle(getString(R.string.connect_bluetooth));
      // The help text is replaced with a resource string before the guide GIF is loaded into the
      // image view.
      mTvHelp.setText(R.string.air_fry_connect_step);
      Glide.with(this).load(R.drawable.fast).into(mIvGif);
   }
}
