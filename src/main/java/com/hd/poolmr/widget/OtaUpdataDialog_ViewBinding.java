/*
 * Connects each @BindView field of OtaUpdataDialog to its view and clears those fields again. The
 * one-argument constructor supplies the dialog window's decor view, and the two-argument
 * constructor does the lookups. unbind nulls every bound field and can succeed only once per
 * binding.
 */
package com.hd.poolmr.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class OtaUpdataDialog_ViewBinding implements Unbinder {
    private OtaUpdataDialog target;

    public OtaUpdataDialog_ViewBinding(OtaUpdataDialog target) {
        // The window must already have its content, so setContentView has to run before binding,
        // as the dialog's constructor does.
        this(target, target.getWindow().getDecorView());
    }

    public OtaUpdataDialog_ViewBinding(OtaUpdataDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error message.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvTips'", RegularTextView.class);
        target.tvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'tvNoUpdate'", RegularTextView.class);
        target.tvCurrentFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_Current_Firmware_Version, "field 'tvCurrentFirmwareVersion'", RegularTextView.class);
        target.tvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'tvNewVersionOfFirmware'", RegularTextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", RegularTextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mBtnConfirm'", RegularTextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", RegularTextView.class);
        target.mTvPowerTips = Utils.findRequiredViewAsType(source, R.id.tv_power_tips, "field 'mTvPowerTips'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.layProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
        target.lay_all = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'lay_all'", RelativeLayout.class);
        target.mBtnDismiss = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mBtnDismiss'", RegularTextView.class);
        // Looked up without a type check because the field is a plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        OtaUpdataDialog target = this.target;
        // A second unbind throws instead of clearing the fields of a target that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
        target.tvNoUpdate = null;
        target.tvCurrentFirmwareVersion = null;
        target.tvNewVersionOfFirmware = null;
        target.tvDescribe = null;
        target.mBtnConfirm = null;
        target.tvUpdate = null;
        target.mTvPowerTips = null;
        target.progressBar = null;
        target.tvProgress = null;
        target.layProgress = null;
        target.lay_all = null;
        target.mBtnDismiss = null;
        target.view = null;
    }
}
