/*
 * Binds an activity's views from a given root view into its fields and attaches click listeners to
 * fifteen of them, all routed to the activity's one onClick method. The constructor does every
 * lookup and every listener in a single pass. unbind later nulls those fields and removes the
 * listeners, and the instance accepts only one unbind. The single-argument constructor looks under
 * the window's decor view, so the content view must already be set when it runs.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.MapView;

/**
 * Keeps the activity and the fifteen clickable views between binding and unbind; nothing outside
 * this class reads these fields.
 */
public class MachineLaserActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which is how a repeated unbind is detected.
   */
  private MachineLaserActivity target;

  /**
   * Fields of this kind exist only so unbind can detach the listener set on that same view; the
   * ones for lay_map_edit, lay_charge and fl_selected_map back no activity field.
   */
  private View view2131231071;

  private View view2131231092;

  private View view2131231078;

  private View view2131231086;

  private View view2131231085;

  private View view2131231082;

  private View view2131231089;

  private View view2131231083;

  private View view2131231074;

  private View view2131231076;

  private View view2131231077;

  private View view2131231075;

  private View view2131231073;

  private View view2131231072;

  private View view2131231070;

  /**
   * Delegates with the decor view as root, so the lookups cover the whole window and not just one
   * subtree.
   */
  public MachineLaserActivity_ViewBinding(MachineLaserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom and each one is required: the first missing id, or a typed lookup
   * whose view is of another class, throws IllegalStateException and leaves the earlier fields and
   * listeners in place.
   */
  public MachineLaserActivity_ViewBinding(final MachineLaserActivity target, View source) {
    this.target = target;

    View view;
    // mFlBack and mFlSetting are cast to ImageButton, so the layout must give these ids an
    // ImageButton or a subclass of it, or the cast check throws.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.lay_back, "field 'mFlBack'", ImageButton.class);
    view2131231071 = view;
    // Back, settings and the other clickable views all forward to the same target.onClick, passing
    // the view that was clicked; the debouncing drops a repeat click that arrives before the
    // listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "field 'mFlSetting' and method 'onClick'");
    target.mFlSetting = Utils.castView(view, R.id.lay_setting, "field 'mFlSetting'", ImageButton.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mStatusView is fetched without a type, so any view class is accepted for this id and the
    // activity sees it only as a View.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_suction, "field 'mLaySuction' and method 'onClick'");
    target.mLaySuction = Utils.castView(view, R.id.lay_suction, "field 'mLaySuction'", LinearLayout.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSuction = Utils.findRequiredViewAsType(source, R.id.iv_suction, "field 'mIvSuction'", ImageView.class);
    // The map is bound with its own MapView class, so the typed lookup fails if the laserMap id
    // holds any other view type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mCleanInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_clean_info, "field 'mCleanInfoLayout'", LinearLayout.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_add_area, "field 'mLayAddArea' and method 'onClick'");
    target.mLayAddArea = Utils.castView(view, R.id.lay_add_area, "field 'mLayAddArea'", LinearLayout.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field and the listener share the one looked-up view, which is stored in the matching
    // field below so unbind removes the listener from this exact instance.
    view = Utils.findRequiredView(source, R.id.tv_iv_design_cleaning, "field 'mTvSpotClean' and method 'onClick'");
    target.mTvSpotClean = Utils.castView(view, R.id.tv_iv_design_cleaning, "field 'mTvSpotClean'", TextView.class);
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blocks_to_clean, "field 'mTvAreaClean' and method 'onClick'");
    target.mTvAreaClean = Utils.castView(view, R.id.tv_blocks_to_clean, "field 'mTvAreaClean'", TextView.class);
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvDock gets a field but no listener from this class.
    target.mTvDock = Utils.findRequiredViewAsType(source, R.id.tv_dock, "field 'mTvDock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_clean, "field 'layClean' and method 'onClick'");
    target.layClean = Utils.castView(view, R.id.lay_clean, "field 'layClean'", LinearLayout.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_clean, "field 'mTvRoomCleaning' and method 'onClick'");
    target.mTvRoomCleaning = Utils.castView(view, R.id.tv_room_clean, "field 'mTvRoomCleaning'", TextView.class);
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_room_edit, "field 'mLayoutRoomEdit' and method 'onClick'");
    target.mLayoutRoomEdit = Utils.castView(view, R.id.lay_room_edit, "field 'mLayoutRoomEdit'", LinearLayout.class);
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_custom, "field 'mLayCustom' and method 'onClick'");
    target.mLayCustom = Utils.castView(view, R.id.lay_custom, "field 'mLayCustom'", LinearLayout.class);
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayMapTips = Utils.findRequiredViewAsType(source, R.id.lay_map_tips, "field 'mLayMapTips'", LinearLayout.class);
    target.mTvNoMapTips = Utils.findRequiredViewAsType(source, R.id.tv_no_map_tips, "field 'mTvNoMapTips'", TextView.class);
    // The lay_mapping view is stored in the mLayTrash field; the field name and the id differ, so
    // trace this view by its id.
    view = Utils.findRequiredView(source, R.id.lay_mapping, "field 'mLayTrash' and method 'onClick'");
    target.mLayTrash = Utils.castView(view, R.id.lay_mapping, "field 'mLayTrash'", LinearLayout.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wash, "field 'mLayWash' and method 'onClick'");
    target.mLayWash = Utils.castView(view, R.id.lay_wash, "field 'mLayWash'", LinearLayout.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three clickable views have no activity field, so the view passed to onClick is the
    // only handle the activity gets on them.
    view = Utils.findRequiredView(source, R.id.lay_map_edit, "method 'onClick'");
    view2131231073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_charge, "method 'onClick'");
    view2131231072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_selected_map, "method 'onClick'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MachineLaserActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing below, so the guard above trips on every later call.
    this.target = null;

    // Every field the constructor set on the activity is nulled here, one line per binding, so
    // activity code that reads them after unbind gets null.
    target.mFlBack = null;
    target.mFlSetting = null;
    target.mStatusView = null;
    target.mTvDeviceName = null;
    target.mTvState = null;
    target.mLaySuction = null;
    target.mIvSuction = null;
    target.mMapView = null;
    target.mTitleLayout = null;
    target.mCleanInfoLayout = null;
    target.mTvArea = null;
    target.mTvCleanTime = null;
    target.mTvBattery = null;
    target.tvClean = null;
    target.ivClean = null;
    target.mLayAddArea = null;
    target.mTvSpotClean = null;
    target.mTvAreaClean = null;
    target.mTvDock = null;
    target.layClean = null;
    target.mTvRoomCleaning = null;
    target.mLayoutRoomEdit = null;
    target.mLayCustom = null;
    target.mLayMapTips = null;
    target.mTvNoMapTips = null;
    target.mLayTrash = null;
    target.mLayWash = null;

    // Each stored view loses its listener before its reference is dropped, so no click on these
    // fifteen views reaches the activity after unbind returns.
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231073.setOnClickListener(null);
    view2131231073 = null;
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
    // The fl_selected_map view is the last to be detached, which leaves every view field of this
    // object null.
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
  }
}
