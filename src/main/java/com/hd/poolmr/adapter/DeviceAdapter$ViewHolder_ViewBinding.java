/*
 * Fills the five view fields of a DeviceAdapter.ViewHolder from a device row: name, state text,
 * icon, card and state indicator. Every lookup is by id and required, and unbind sets every field
 * back to null.
 */
package com.hd.poolmr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceAdapter.ViewHolder target;

    public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target,
                                                View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        // The state indicator is kept as a plain View because the adapter only changes its
        // background, so no type is checked.
        target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
    }

    @Override
    public void unbind() {
        DeviceAdapter.ViewHolder target = this.target;
        // Refuses a second unbind by throwing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvState = null;
        target.mIvIcon = null;
        target.cardView = null;
        target.viewState = null;
    }
}
