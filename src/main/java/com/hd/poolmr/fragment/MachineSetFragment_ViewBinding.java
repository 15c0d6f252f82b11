/*
 * Connects a MachineSetFragment to its view tree. The constructor looks up each required view by
 * id, stores typed references in the fragment's fields, and attaches debouncing click listeners
 * that all forward to the fragment's one onViewClick method. Each view that gets a listener is
 * also kept in a private field so unbind can detach it later. unbind is meant to run once, after
 * the constructor. It clears the fragment's view fields and all ten listeners, and a second call
 * throws.
 */
package com.hd.poolmr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class MachineSetFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MachineSetFragment target;

  /**
   * References to the ten views that carry click listeners, held only so unbind can remove each
   * listener. The water, xili and find-robot entries have no matching fragment field.
   */
  private View autoLayoutView;
  private View wallLayoutView;
  private View spotLayoutView;
  private View water1LayoutView;
  private View water2LayoutView;
  private View water3LayoutView;
  private View xili1LayoutView;
  private View xili2LayoutView;
  private View xili3LayoutView;
  private View findRobotView;

  public MachineSetFragment_ViewBinding(final MachineSetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted description if the id is missing from
    // the source tree, so a layout that drops this view fails at binding time rather than later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.layout_auto, "field 'mAutoLayout' and method 'onViewClick'");
    // The same view serves both the field and the click handler. castView rejects it if it is not
    // a LinearLayout.
    target.mAutoLayout = Utils.castView(view, R.id.layout_auto, "field 'mAutoLayout'", LinearLayout.class);
    autoLayoutView = view;
    // The listener passes the tapped view itself, so the single onViewClick method receives a view
    // whose id tells which of the ten was tapped. The debouncing base class drops repeat taps
    // while a click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mIvAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'mIvAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_wall, "field 'mWallLayout' and method 'onViewClick'");
    target.mWallLayout = Utils.castView(view, R.id.layout_wall, "field 'mWallLayout'", LinearLayout.class);
    wallLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mIvWall = Utils.findRequiredViewAsType(source, R.id.iv_wall, "field 'mIvWall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_spot, "field 'mSpotLayout' and method 'onViewClick'");
    target.mSpotLayout = Utils.castView(view, R.id.layout_spot, "field 'mSpotLayout'", LinearLayout.class);
    spotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mIvSpot = Utils.findRequiredViewAsType(source, R.id.iv_spot, "field 'mIvSpot'", ImageView.class);
    // These views are bound only as fields and get no listener: the xili and water containers,
    // three image views for each row, the auto and fan labels and the fan container.
    target.mXiliLayout = Utils.findRequiredViewAsType(source, R.id.layout_xili, "field 'mXiliLayout'", LinearLayout.class);
    target.mIvWater1 = Utils.findRequiredViewAsType(source, R.id.iv_water_1, "field 'mIvWater1'", ImageView.class);
    target.mIvWater2 = Utils.findRequiredViewAsType(source, R.id.iv_water_2, "field 'mIvWater2'", ImageView.class);
    target.mIvWater3 = Utils.findRequiredViewAsType(source, R.id.iv_water_3, "field 'mIvWater3'", ImageView.class);
    target.mIvSuction1 = Utils.findRequiredViewAsType(source, R.id.iv_xili_1, "field 'mIvSuction1'", ImageView.class);
    target.mIvSuction2 = Utils.findRequiredViewAsType(source, R.id.iv_xili_2, "field 'mIvSuction2'", ImageView.class);
    target.mIvSuction3 = Utils.findRequiredViewAsType(source, R.id.iv_xili_3, "field 'mIvSuction3'", ImageView.class);
    target.mWaterLayout = Utils.findRequiredViewAsType(source, R.id.layout_water, "field 'mWaterLayout'", LinearLayout.class);
    target.mTvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'mTvAuto'", TextView.class);
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mFanLayout = Utils.findRequiredViewAsType(source, R.id.layout_fan, "field 'mFanLayout'", LinearLayout.class);
    // The water, xili and find-robot rows are bound for clicks only, with no fragment field, which
    // is why their description mentions only the method.
    view = Utils.findRequiredView(source, R.id.layout_water_1, "method 'onViewClick'");
    water1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_water_2, "method 'onViewClick'");
    water2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_water_3, "method 'onViewClick'");
    water3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xili_1, "method 'onViewClick'");
    xili1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xili_2, "method 'onViewClick'");
    xili2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xili_3, "method 'onViewClick'");
    xili3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_find_robot, "method 'onViewClick'");
    findRobotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else, so any second call stops at this check with an
    // IllegalStateException.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    MachineSetFragment target = this.target;
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.mAutoLayout = null;
    target.mIvAuto = null;
    target.mWallLayout = null;
    target.mIvWall = null;
    target.mSpotLayout = null;
    target.mIvSpot = null;
    target.mXiliLayout = null;
    target.mIvWater1 = null;
    target.mIvWater2 = null;
    target.mIvWater3 = null;
    target.mIvSuction1 = null;
    target.mIvSuction2 = null;
    target.mIvSuction3 = null;
    target.mWaterLayout = null;
    target.mTvAuto = null;
    target.mTvFan = null;
    target.mFanLayout = null;

    // Each anonymous listener captures the fragment, so detaching it and dropping the stored view
    // breaks the link from the view tree back to the fragment. Every stored view is dereferenced
    // here, so this expects the constructor to have completed.
    autoLayoutView.setOnClickListener(null);
    autoLayoutView = null;
    wallLayoutView.setOnClickListener(null);
    wallLayoutView = null;
    spotLayoutView.setOnClickListener(null);
    spotLayoutView = null;
    water1LayoutView.setOnClickListener(null);
    water1LayoutView = null;
    water2LayoutView.setOnClickListener(null);
    water2LayoutView = null;
    water3LayoutView.setOnClickListener(null);
    water3LayoutView = null;
    xili1LayoutView.setOnClickListener(null);
    xili1LayoutView = null;
    xili2LayoutView.setOnClickListener(null);
    xili2LayoutView = null;
    xili3LayoutView.setOnClickListener(null);
    xili3LayoutView = null;
    findRobotView.setOnClickListener(null);
    findRobotView = null;
  }
}
