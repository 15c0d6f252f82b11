/*
 * Shows a success animation after network setup, then moves on by itself. A CountDownTimer fires
 * 3.5 seconds after onCreate; it opens HomeActivity and finishes this screen. onDestroy cancels
 * the timer so that it never fires on a screen that has already gone.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

public class SetNetSuccessActivity extends BaseActivity {
  @BindView(R.id.titlebar) TitleBar mTitleBar;
  @BindView(R.id.iv_gif) ImageView mIvGif;
  CountDownTimer timer;
  @Override protected int getLayoutID() {
    return R.layout.activity_set_net_success;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTitleBar.leftExit(this);
    Glide.with(this).load(R.drawable.connect_success).into(mIvGif);
    // Go to the home screen after a short delay
    timer=new CountDownTimer(3500,3500) {
      // The tick interval equals the total duration, so there is at most one tick and nothing to
      // do on it.
      @Override public void onTick(long l) {

      }

      @Override public void onFinish() {
        startActivity(HomeActivity.class);
        finishActivity();
      }
    };
    timer.start();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops onFinish from starting HomeActivity after this activity is destroyed, for
    // example when the user backs out within the 3.5 seconds.
    if (null!=timer)
    {
      timer.cancel();
    }
  }
}
