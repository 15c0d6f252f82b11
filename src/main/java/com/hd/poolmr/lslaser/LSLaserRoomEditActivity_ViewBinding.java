/*
 * Finds the room editor's map view, edit rows, tip text, status view and title bar in the given
 * root and stores them in the activity. Clicks on five views are routed to the activity's one
 * onViewClicked method. Each lookup is required, so a missing id or a view of another class throws
 * before the activity is fully bound. unbind clears the activity's fields and removes the five
 * listeners; a second call throws.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import com.hd.poolmr.R;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.widget.RegularTextView;

/**
 * Binds the activity's annotated fields and click handlers to views. unbind reverses this.
 */
public class LSLaserRoomEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private LSLaserRoomEditActivity target;

  /**
   * The ...View fields keep each view that got a listener, so unbind can remove the listeners
   * after the activity's own fields have been nulled.
   */
  private View layAreaSegmentView;

  private View layAreaMergeView;

  private View layAreaResetNameView;

  private View layoutSplitOkView;

  private View layoutSplitCancelView;

  public LSLaserRoomEditActivity_ViewBinding(LSLaserRoomEditActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LSLaserRoomEditActivity_ViewBinding(final LSLaserRoomEditActivity target, View source) {
    this.target = target;

    View view;
    // The view with id laserMap must be an LSLaserMapView or a subclass; any other class fails the
    // cast and stops binding.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", LSLaserMapView.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
    target.imgSegment = Utils.findRequiredViewAsType(source, R.id.img_segment, "field 'imgSegment'", ImageView.class);
    // The segment row's field is laySegment although its id is lay_area_segment; the quoted text
    // names the field, so a failure message points at it.
    view = Utils.findRequiredView(source, R.id.lay_area_segment, "field 'laySegment' and method 'onViewClicked'");
    target.laySegment = Utils.castView(view, R.id.lay_area_segment, "field 'laySegment'", RelativeLayout.class);
    layAreaSegmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMerge = Utils.findRequiredViewAsType(source, R.id.img_merge, "field 'imgMerge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_area_merge, "field 'layMerge' and method 'onViewClicked'");
    target.layMerge = Utils.castView(view, R.id.lay_area_merge, "field 'layMerge'", RelativeLayout.class);
    layAreaMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgResetName = Utils.findRequiredViewAsType(source, R.id.img_reset_name, "field 'imgResetName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_area_reset_name, "field 'layResetName' and method 'onViewClicked'");
    target.layResetName = Utils.castView(view, R.id.lay_area_reset_name, "field 'layResetName'", RelativeLayout.class);
    layAreaResetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", LinearLayout.class);
    target.mLayoutSplit = Utils.findRequiredViewAsType(source, R.id.split_submit, "field 'mLayoutSplit'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.tv_area_edit_tips = Utils.findRequiredViewAsType(source, R.id.tv_area_edit_tips, "field 'tv_area_edit_tips'", RegularTextView.class);
    // mStatusView is bound as a plain View, so any view class in the layout is accepted.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.mStatusView, "field 'mStatusView'", View.class);
    // The split confirm and cancel buttons have no activity field. They are looked up only to
    // attach the click handler, and the reference here is the only one unbind can use to remove
    // it.
    view = Utils.findRequiredView(source, R.id.layout_split_ok, "method 'onViewClicked'");
    layoutSplitOkView = view;
    // Every handler passes the clicked view to onViewClicked, so the activity must branch on its
    // id. The debouncing listener ignores a further click until handling of the previous one has
    // been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_split_cancel, "method 'onViewClicked'");
    layoutSplitCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeat call throw at once.
    LSLaserRoomEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.layoutMap = null;
    target.imgSegment = null;
    target.laySegment = null;
    target.imgMerge = null;
    target.layMerge = null;
    target.imgResetName = null;
    target.layResetName = null;
    target.mBottomLayout = null;
    target.mLayoutSplit = null;
    target.mTitleBar = null;
    target.tv_area_edit_tips = null;
    target.mStatusView = null;

    // Removing each listener drops the view's reference to its anonymous listener, and with it the
    // view's reference to the activity.
    layAreaSegmentView.setOnClickListener(null);
    layAreaSegmentView = null;
    layAreaMergeView.setOnClickListener(null);
    layAreaMergeView = null;
    layAreaResetNameView.setOnClickListener(null);
    layAreaResetNameView = null;
    layoutSplitOkView.setOnClickListener(null);
    layoutSplitOkView = null;
    layoutSplitCancelView.setOnClickListener(null);
    layoutSplitCancelView = null;
  }
}
