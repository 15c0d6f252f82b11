package com.hd.poolmr.widget;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.utils.CommandUtils;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * Mop water of the E-series control screen: the WATER_MIN, WATER_NORNAL and WATER_MAX levels,
 * those the model's table has.
 */
public class WaterDialog extends LevelDialog {

    @Override
    protected String[] levelKeys() {
        return new String[]{"WATER_MIN", "WATER_NORNAL", "WATER_MAX"};
    }

    @Override
    protected String[] levelLabels() {
        return new String[]{getString(R.string.water_level1), getString(R.string.water_level2), getString(R.string.water_level3)};
    }

    @Override
    protected int titleId() {
        return R.string.select_water;
    }

    @Override
    protected void send(Object value, BaseActivity activity, IThingDevice device) {
        CommandUtils.selectWater(value, activity, device);
    }
}
