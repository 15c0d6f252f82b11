/*
 * Finds the ViewPager2 and the RadioGroup by id under a root view and stores them in
 * HomeActivity's fields. unbind clears both, and a second call throws.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

/**
 * Wires HomeActivity's pager and bottom tab group to the views in its layout.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * lookups throw.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.rbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rbGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a double unbind; the target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rbGroup = null;
  }
}
