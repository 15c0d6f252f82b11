/*
 * Binds LSLaserDeviceActivity with Butter Knife. The constructor looks up each view by id under
 * the given root, casts it to its field's type and stores it in the activity. Twelve clickable
 * views also get a DebouncingOnClickListener that forwards to target.onViewClicked. Those twelve
 * views are kept in this object's own fields so unbind can take their listeners off. unbind clears
 * every field it set and may run once; a second call throws. Construction must follow the
 * activity's layout being set, since a missing id or a wrong type throws at once.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hd.poolmr.R;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.widget.RegularTextView;

/**
 * Binds the activity's annotated fields and click handlers to views. unbind reverses this.
 */
public class LSLaserDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LSLaserDeviceActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for each View field
   * below.
   */
  private View ibBackView;

  private View ivSettingView;

  private View tvIvDesignCleaningView;

  private View tvBlocksToCleanView;

  private View tvRoomCleanView;

  private View laySuctionView;

  private View layCleanView;

  private View layChargeView;

  private View layAddAreaView;

  private View layWashView;

  private View layMappingView;

  private View layMapEditView;

  /**
   * Uses the window's decor view as root, so any view in the activity's window can be found.
   */
  public LSLaserDeviceActivity_ViewBinding(LSLaserDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LSLaserDeviceActivity_ViewBinding(final LSLaserDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    // castView checks that the view is an ImageButton and throws otherwise.
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // All twelve click views forward to the one onViewClicked, which must tell them apart by the
    // view it gets; the debouncing listener drops repeat clicks that arrive before an earlier one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageButton.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSuction = Utils.findRequiredViewAsType(source, R.id.iv_suction, "field 'ivSuction'", ImageView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
    target.tvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'tvCleanTime'", RegularTextView.class);
    target.tvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'tvCleanArea'", RegularTextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", RegularTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", RegularTextView.class);
    target.tvDock = Utils.findRequiredViewAsType(source, R.id.tv_dock, "field 'tvDock'", RegularTextView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", RegularTextView.class);
    target.tvNoMapTips = Utils.findRequiredViewAsType(source, R.id.tv_no_map_tips, "field 'tvNoMapTips'", RegularTextView.class);
    // The layout's laserMap must be an LSLaserMapView, or binding throws.
    target.laserMap = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'laserMap'", LSLaserMapView.class);
    view = Utils.findRequiredView(source, R.id.tv_iv_design_cleaning, "field 'tvIvDesignCleaning' and method 'onViewClicked'");
    target.tvIvDesignCleaning = Utils.castView(view, R.id.tv_iv_design_cleaning, "field 'tvIvDesignCleaning'", RegularTextView.class);
    tvIvDesignCleaningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blocks_to_clean, "field 'tvBlocksToClean' and method 'onViewClicked'");
    target.tvBlocksToClean = Utils.castView(view, R.id.tv_blocks_to_clean, "field 'tvBlocksToClean'", RegularTextView.class);
    tvBlocksToCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_clean, "field 'tvRoomClean' and method 'onViewClicked'");
    target.tvRoomClean = Utils.castView(view, R.id.tv_room_clean, "field 'tvRoomClean'", RegularTextView.class);
    tvRoomCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_suction, "field 'laySuction' and method 'onViewClicked'");
    target.laySuction = Utils.castView(view, R.id.lay_suction, "field 'laySuction'", LinearLayout.class);
    laySuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_clean, "field 'layClean' and method 'onViewClicked'");
    target.layClean = Utils.castView(view, R.id.lay_clean, "field 'layClean'", LinearLayout.class);
    layCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_charge, "field 'layCharge' and method 'onViewClicked'");
    target.layCharge = Utils.castView(view, R.id.lay_charge, "field 'layCharge'", LinearLayout.class);
    layChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCleanInfo = Utils.findRequiredViewAsType(source, R.id.layout_clean_info, "field 'layoutCleanInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_add_area, "field 'layAddArea' and method 'onViewClicked'");
    target.layAddArea = Utils.castView(view, R.id.lay_add_area, "field 'layAddArea'", LinearLayout.class);
    layAddAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are bound as RelativeLayout, so the layout must declare them as that type or a
    // subclass.
    target.imgAddArea = Utils.findRequiredViewAsType(source, R.id.img_add_area, "field 'imgAddArea'", RelativeLayout.class);
    target.imgTrash = Utils.findRequiredViewAsType(source, R.id.img_trash, "field 'imgTrash'", RelativeLayout.class);
    target.imgSuction = Utils.findRequiredViewAsType(source, R.id.img_suction, "field 'imgSuction'", RelativeLayout.class);
    target.imgRoomEdit = Utils.findRequiredViewAsType(source, R.id.img_room_edit, "field 'imgRoomEdit'", RelativeLayout.class);
    // The id lay_wash is bound to the field mLayWash; the message names the field, not the id.
    view = Utils.findRequiredView(source, R.id.lay_wash, "field 'mLayWash' and method 'onViewClicked'");
    target.mLayWash = Utils.castView(view, R.id.lay_wash, "field 'mLayWash'", LinearLayout.class);
    layWashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.mStatusView, "field 'mStatusView'", View.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.ivChangeMap = Utils.findRequiredViewAsType(source, R.id.iv_change_map, "field 'ivChangeMap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_mapping, "field 'layMapping' and method 'onViewClicked'");
    target.layMapping = Utils.castView(view, R.id.lay_mapping, "field 'layMapping'", LinearLayout.class);
    layMappingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_map_edit, "field 'layMapEdit' and method 'onViewClicked'");
    target.layMapEdit = Utils.castView(view, R.id.lay_map_edit, "field 'layMapEdit'", LinearLayout.class);
    layMapEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layRoomEdit = Utils.findRequiredViewAsType(source, R.id.lay_room_edit, "field 'layRoomEdit'", LinearLayout.class);
    target.layCustom = Utils.findRequiredViewAsType(source, R.id.lay_custom, "field 'layCustom'", LinearLayout.class);
    target.layMapTips = Utils.findRequiredViewAsType(source, R.id.lay_map_tips, "field 'layMapTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a second unbind finds null and throws.
    LSLaserDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this binding set, so the activity holds no views once unbound.
    target.ibBack = null;
    target.tvDeviceName = null;
    target.ivSetting = null;
    target.ivSuction = null;
    target.ivClean = null;
    target.ivCharge = null;
    target.tvCleanTime = null;
    target.tvCleanArea = null;
    target.tvBattery = null;
    target.tvState = null;
    target.tvDock = null;
    target.tvClean = null;
    target.tvNoMapTips = null;
    target.laserMap = null;
    target.tvIvDesignCleaning = null;
    target.tvBlocksToClean = null;
    target.tvRoomClean = null;
    target.laySuction = null;
    target.layClean = null;
    target.layCharge = null;
    target.layoutCleanInfo = null;
    target.layAddArea = null;
    target.imgAddArea = null;
    target.imgTrash = null;
    target.imgSuction = null;
    target.imgRoomEdit = null;
    target.mLayWash = null;
    target.layoutMap = null;
    target.mStatusView = null;
    target.layoutTitle = null;
    target.ivChangeMap = null;
    target.layMapping = null;
    target.layMapEdit = null;
    target.layRoomEdit = null;
    target.layCustom = null;
    target.layMapTips = null;

    // Removing each stored listener drops the view's reference to the target; the stored view is
    // then released too.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvIvDesignCleaningView.setOnClickListener(null);
    tvIvDesignCleaningView = null;
    tvBlocksToCleanView.setOnClickListener(null);
    tvBlocksToCleanView = null;
    tvRoomCleanView.setOnClickListener(null);
    tvRoomCleanView = null;
    laySuctionView.setOnClickListener(null);
    laySuctionView = null;
    layCleanView.setOnClickListener(null);
    layCleanView = null;
    layChargeView.setOnClickListener(null);
    layChargeView = null;
    layAddAreaView.setOnClickListener(null);
    layAddAreaView = null;
    layWashView.setOnClickListener(null);
    layWashView = null;
    layMappingView.setOnClickListener(null);
    layMappingView = null;
    layMapEditView.setOnClickListener(null);
    layMapEditView = null;
  }
}
