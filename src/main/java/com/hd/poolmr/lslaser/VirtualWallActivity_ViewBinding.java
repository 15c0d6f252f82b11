/*
 * Binds VirtualWallActivity's views. The constructor looks up required views under source, by
 * default the window's decor view, and assigns them to the activity's fields. Three box layouts
 * are wired to target.onClick. Each clickable view is kept in a field so unbind can later detach
 * its listener. The constructor must run after the content view is set, since a missing id makes
 * findRequiredView throw.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import com.hd.poolmr.R;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;

/**
 * Binds the activity's annotated fields and click handlers to views. unbind reverses this.
 */
public class VirtualWallActivity_ViewBinding implements Unbinder {
  private VirtualWallActivity target;

  private View layMopBoxView;

  private View laySweepBoxView;

  private View layVirtualWallView;

  public VirtualWallActivity_ViewBinding(VirtualWallActivity target) {
    // Searching from the decor view covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public VirtualWallActivity_ViewBinding(final VirtualWallActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.lay_mop_box, "field 'layMopBox' and method 'onClick'");
    target.layMopBox = Utils.castView(view, R.id.lay_mop_box, "field 'layMopBox'", RelativeLayout.class);
    layMopBoxView = view;
    // The debouncing listener filters rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sweep_box, "field 'laySweepBox' and method 'onClick'");
    target.laySweepBox = Utils.castView(view, R.id.lay_sweep_box, "field 'laySweepBox'", RelativeLayout.class);
    laySweepBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_virtual_wall, "field 'layVirtualWall' and method 'onClick'");
    target.layVirtualWall = Utils.castView(view, R.id.lay_virtual_wall, "field 'layVirtualWall'", RelativeLayout.class);
    layVirtualWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound without click handlers.
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mMapLayout'", RelativeLayout.class);
    target.mLaserMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mLaserMapView'", LSLaserMapView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    VirtualWallActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layMopBox = null;
    target.laySweepBox = null;
    target.layVirtualWall = null;
    target.mMapLayout = null;
    target.mLaserMapView = null;
    target.mTitleBar = null;

    // Removing the listeners drops their reference to the activity along with the view references.
    layMopBoxView.setOnClickListener(null);
    layMopBoxView = null;
    laySweepBoxView.setOnClickListener(null);
    laySweepBoxView = null;
    layVirtualWallView.setOnClickListener(null);
    layVirtualWallView = null;
  }
}
