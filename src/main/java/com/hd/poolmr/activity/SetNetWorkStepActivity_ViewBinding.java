/*
 * Wires the setup screen's title bar, TabLayout and ViewPager into the activity's fields, looking
 * up each view by id in the window's decor view. There are no click handlers, so unbind only has
 * to null the three fields.
 */
package com.hd.poolmr.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.android.material.tabs.TabLayout;
import com.hd.poolmr.R;

public class SetNetWorkStepActivity_ViewBinding implements Unbinder {
  private SetNetWorkStepActivity target;

  public SetNetWorkStepActivity_ViewBinding(SetNetWorkStepActivity target) {
    // The single-argument constructor binds against the activity's whole window, which is its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetNetWorkStepActivity_ViewBinding(SetNetWorkStepActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SetNetWorkStepActivity target = this.target;
    // A second unbind call throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
