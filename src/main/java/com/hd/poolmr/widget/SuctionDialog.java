package com.hd.poolmr.widget;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.utils.CommandUtils;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * Suction of the E-series control screen: the FAN_STOP, FAN_NORMAL and FAN_MAX levels (labels of
 * R.array.wind_power, as on the remote-control grid), those the model's table has.
 */
public class SuctionDialog extends LevelDialog {

    @Override
    protected String[] levelKeys() {
        return new String[]{"FAN_STOP", "FAN_NORMAL", "FAN_MAX"};
    }

    @Override
    protected String[] levelLabels() {
        return getResources().getStringArray(R.array.wind_power);
    }

    @Override
    protected int titleId() {
        return R.string.select_wind_power;
    }

    @Override
    protected void send(Object value, BaseActivity activity, IThingDevice device) {
        CommandUtils.selectWindPower(value, activity, device);
    }
}
