/*
 * Turns device data-point reports into EventBus events and sends data-point commands to devices.
 * parseCommand reads a JSON object of dp id to value. It first copies every entry into two shared
 * dp caches, then chooses a product family by testing the pid against Constant's lists in a fixed
 * order, and posts one bean for each key that family recognizes. The publishing helpers serialize
 * a map with fastjson, hand it to IThingDevice.publishDps and log the outcome. Two of them also
 * store a mode in static fields that later fan and "132" reports attach to their events, so a
 * report carries whatever the most recent such call set. The remaining methods build one-dp
 * command maps or turn fault codes and cleaning-mode JSON into localized strings.
 */
package com.hd.poolmr.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFryCookBean;
import com.hd.poolmr.bean.AirFryCookTempBean;
import com.hd.poolmr.bean.AirFryCookTimeBean;
import com.hd.poolmr.bean.AirFryCurTempBean;
import com.hd.poolmr.bean.AirFryFaultBean;
import com.hd.poolmr.bean.AirFryModelBean;
import com.hd.poolmr.bean.AirFryRemainTimeBean;
import com.hd.poolmr.bean.AirFryStatusBean;
import com.hd.poolmr.bean.AirFrySwitchBean;
import com.hd.poolmr.bean.AirQualityBean;
import com.hd.poolmr.bean.AutomaticChargingBean;
import com.hd.poolmr.bean.AvoidRugBean;
import com.hd.poolmr.bean.BackChargeSwtichBean;
import com.hd.poolmr.bean.BaseOTAProcessBean;
import com.hd.poolmr.bean.BaseOTAStateBean;
import com.hd.poolmr.bean.BaseStationControlBean;
import com.hd.poolmr.bean.BaseStationErrorBean;
import com.hd.poolmr.bean.BaseStationStateBean;
import com.hd.poolmr.bean.BatteryLockBean;
import com.hd.poolmr.bean.BuiltFigureBean;
import com.hd.poolmr.bean.C30StringBean;
import com.hd.poolmr.bean.ChildLockBean;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.bean.ContinueCleanBean;
import com.hd.poolmr.bean.CustomBean;
import com.hd.poolmr.bean.CustomPatternBean;
import com.hd.poolmr.bean.DepthCleanSwtichBean;
import com.hd.poolmr.bean.DeviceDataBean;
import com.hd.poolmr.bean.DisturbDataBean;
import com.hd.poolmr.bean.DisturbSwitchBean;
import com.hd.poolmr.bean.DustCollectionBean;
import com.hd.poolmr.bean.ESeriesDisturbInfoBean;
import com.hd.poolmr.bean.ESeriesDisturbSwitchBean;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.ErrorCleanBean;
import com.hd.poolmr.bean.ExtendErrorBean;
import com.hd.poolmr.bean.FanSpeedNumBean;
import com.hd.poolmr.bean.FanStatusBean;
import com.hd.poolmr.bean.FaultBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.FindWashTimeBean;
import com.hd.poolmr.bean.FrontSoundBean;
import com.hd.poolmr.bean.G4WaterIsInstallBean;
import com.hd.poolmr.bean.GearBean;
import com.hd.poolmr.bean.IsInstallWaterBean;
import com.hd.poolmr.bean.L1MopBean;
import com.hd.poolmr.bean.LSLaserAppointEvent;
import com.hd.poolmr.bean.LanguagePackBean;
import com.hd.poolmr.bean.LightBean;
import com.hd.poolmr.bean.LightSwitchBean;
import com.hd.poolmr.bean.MessageBean;
import com.hd.poolmr.bean.ModeBean;
import com.hd.poolmr.bean.MopCleanAreaBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.MultiMapSwitchBean;
import com.hd.poolmr.bean.OnlyMopBean;
import com.hd.poolmr.bean.PM25Bean;
import com.hd.poolmr.bean.PathBean;
import com.hd.poolmr.bean.PressureBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.bean.RechargeBatBean;
import com.hd.poolmr.bean.SaveMapState;
import com.hd.poolmr.bean.SideSoundBean;
import com.hd.poolmr.bean.SingleMileBean;
import com.hd.poolmr.bean.SpeedBean;
import com.hd.poolmr.bean.SruiseSwitchBean;
import com.hd.poolmr.bean.StartSwitchBean;
import com.hd.poolmr.bean.SwimPoolAppointBean;
import com.hd.poolmr.bean.SwitchBean;
import com.hd.poolmr.bean.TestBean;
import com.hd.poolmr.bean.TotalMileBean;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.bean.TwiceCleanBean;
import com.hd.poolmr.bean.VoiceStateBean;
import com.hd.poolmr.bean.VoiceSwitchBean;
import com.hd.poolmr.bean.VolumeBean;
import com.hd.poolmr.bean.VolumeProcessBean;
import com.hd.poolmr.bean.WallCleanSwtichBean;
import com.hd.poolmr.bean.WallCleanTimeBean;
import com.hd.poolmr.bean.WashBean;
import com.hd.poolmr.bean.WaterFlowBean;
import com.hd.poolmr.bean.WaterStatusBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Only static members and static mutable state, so every caller in the process shares suctionType
 * and updateGet132Type, and a push for one device changes what reports from any device later
 * carry.
 */
public class CommandUtils {

    /**
     * Set by the pushCommand overloads that take a type and passed into every FanStatusBean
     * posted. Only the D800/W0200 branch resets it to 0 after use; every other branch keeps
     * passing the last value. It starts at 0 before any typed push.
     */
    private static int suctionType;
    /**
     * Set by push132Command and stamped onto each DeviceDataBean built from a "132" report.
     * Nothing shown resets it, so every later "132" report carries the last requested type, or 0
     * if push132Command was never called.
     */
    public static int updateGet132Type;

    /**
     * mess must be a JSON object whose keys are dp ids; pid picks which family's key table
     * applies. Any exception thrown during parsing, caching or dispatch is caught at the end of
     * this method, so it never throws to the caller.
     */
    public static void parseCommand(String mess, String pid) {
        try {
            // Writes the pid and the full raw message to the log before any parsing, so even a
            // message that later fails to parse shows up.
            LogUtil.e("Kai5", pid + "收到消息：" + pid + "---" + mess);
            // fastjson yields Boolean, String, Integer for whole numbers that fit an int, and
            // wider numeric types otherwise. The casts below assume a particular type per dp. A
            // mismatch throws ClassCastException, which the outer catch turns into ending the
            // whole message, so later keys of the same message are not posted.
            Map map = JSON.parseObject(mess, HashMap.class);

            // store all reported dps before dispatching any event
            for (String key : (Set<String>) map.keySet()) {
                // Both caches are skipped without error when their bean or dp map is null. An
                // entry for a key already cached replaces the earlier value, so each cache keeps
                // only the latest value per dp.
                if (DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps() != null) {
                    DeviceManager.getInstance().getDB().getDps().put(key, map.get(key));
                }
                // A second, separate cache receives the same entries under the same null checks.
                // Both are filled in this first loop, before any event is posted, so a failure
                // during dispatch still leaves every reported dp cached.
                if (Constant.deviceBean != null && Constant.deviceBean.getDps() != null) {
                    Constant.deviceBean.getDps().put(key, map.get(key));
                }
            }

            // Dispatch runs once per key in the HashMap's iteration order, which need not match
            // the order in the message. Because pid is fixed, each key uses the same branch. Lists
            // are tested top to bottom, so a pid in two lists is handled by the earlier one. Keys
            // a branch does not list are ignored.
            for (String key : (Set<String>) map.keySet()) {
                // D900 table. Its consumable beans use 2 as the second argument, and its area
                // value is divided by ten.
                if (Constant.D900List.contains(pid)) {
                    switch (key) {
                        case "2":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "16":
                            // Going through String.valueOf accepts any numeric type the parser
                            // produced. Example: a report of 253 becomes 253 / 10.0F = 25.3F.
                            EventBus.getDefault().post(new CleanArea(Float.parseFloat(String.valueOf(map.get(key))) / 10.0F));
                            break;
                        case "3":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "14":
                            // The bean gets the mode from the most recent typed pushCommand. This
                            // branch does not reset it, so repeated fan reports all carry the same
                            // stored value.
                            EventBus.getDefault().post(new FanStatusBean((String) map.get(key), suctionType));
                            break;
                        case "101":
                            EventBus.getDefault().post(new WaterStatusBean((String) map.get(key)));
                            break;
                        case "5":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "6":
                            // The (Integer) cast accepts only an Integer; a null value passes
                            // through to the constructor, while a value of any other numeric type
                            // throws and stops dispatch of the rest of the message.
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "18":
                            EventBus.getDefault().post(new FaultBean(String.valueOf(map.get(key))));
                            break;
                        case "17":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "8":
                            // Consumable dps map to the first argument as 7→1, 8→2, 9→3, with 2 as
                            // the second argument. The same dps in the D200 branch use 3, so
                            // subscribers can tell the two tables apart.
                            EventBus.getDefault().post(new ConsumableBean(2, 2, (Integer) map.get(key)));
                            break;
                        case "7":
                            EventBus.getDefault().post(new ConsumableBean(1, 2, (Integer) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new ConsumableBean(3, 2, (Integer) map.get(key)));
                            break;
                        case "105":
                            EventBus.getDefault().post(new TestBean((String) map.get(key)));
                            break;
                        case "107":
                            EventBus.getDefault().post(new PressureBean((Integer) map.get(key)));
                            break;
                    }
                } else if (Constant.D200List.contains(pid)) {
                    switch (key) {
                        case "2":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "14":
                            EventBus.getDefault().post(new FanStatusBean((String) map.get(key), suctionType));
                            break;
                        case "5":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "18":
                            EventBus.getDefault().post(new FaultBean(String.valueOf(map.get(key))));
                            break;
                        case "17":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "8":
                            // Same 7→1, 8→2, 9→3 order as D900, but with 3 as the second argument.
                            EventBus.getDefault().post(new ConsumableBean(2, 3, (Integer) map.get(key)));
                            break;
                        case "7":
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) map.get(key)));
                            break;
                    }
                } else if (Constant.D800List.contains(pid) || Constant.W0200List.contains(pid)) {
                    switch (key) {
                        case "142":
                            EventBus.getDefault().post(new DepthCleanSwtichBean((Boolean) map.get(key)));
                            break;
                        case "143":
                            EventBus.getDefault().post(new WallCleanSwtichBean((Boolean) map.get(key)));
                            break;
                        case "123":
                            // The hex text is decoded and then parsed as JSON into a PathBean. No
                            // local try guards this, so a malformed payload goes to the outer
                            // catch and the remaining keys of the message are dropped.
                            PathBean pathBean = JSON.parseObject(HexTools.hexStringToString((String) map.get(key)), PathBean.class);
                            EventBus.getDefault().post(pathBean);
                            break;
                        case "105":
                            // Logs the whole message whenever the work-status dp is present, then
                            // posts it like the other families do.
                            Log.i("Kai55", mess);
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "101":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "108":
                            // No division here, unlike D900 and the default branch. Example: a
                            // report of 25 becomes 25.0F.
                            EventBus.getDefault().post(new CleanArea(Float.parseFloat(String.valueOf(map.get(key)))));
                            break;
                        case "106":
                            // the value 723456 is not reported as a battery level
                            if ((int) map.get(key) != 723456) {
                                EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            }
                            break;
                        case "107":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "109":
                            // Posted first, so this report still carries the stored mode.
                            EventBus.getDefault().post(new FanStatusBean((String) map.get(key), suctionType));
                            // Reset after the post, so after a typed push only the first fan
                            // report in this family carries that mode, and later ones carry 0
                            // until the next typed push.
                            suctionType = 0;
                            break;
                        case "110":
                            EventBus.getDefault().post(new WaterStatusBean((String) map.get(key)));
                            break;
                        case "132":
                            // Logs the decoded text before parsing, so a payload that fails to
                            // parse can still be read in the log.
                            Log.d("zhaolei", HexTools.hexStringToString((String) map.get(key)));
                            try {
                                // The local try means a bad hex or JSON payload drops only this
                                // key, without logging anything, and dispatch goes on with the
                                // next key.
                                DeviceDataBean deviceBean = JSON.parseObject(HexTools.hexStringToString((String) map.get(key)), DeviceDataBean.class);
                                // Tags the parsed bean with the type from the last push132Command,
                                // so subscribers can match the reply to the request that asked for
                                // it.
                                deviceBean.setUpdateType(updateGet132Type);
                                EventBus.getDefault().post(deviceBean);
                            } catch (Exception e) {
                            }
                            break;
                        case "114":
                            EventBus.getDefault().post(new VolumeBean((Integer) map.get(key)));
                            break;
                        case "133":
                            // Here dp 133 is the language pack and 114 the volume; the D500 table
                            // uses 132 and 133 for these, so the ids are not shared across
                            // families.
                            EventBus.getDefault().post(new LanguagePackBean((String) map.get(key)));
                            break;
                        case "127":
                            // The event carries the hex string as received; only the log line
                            // shows the decoded text.
                            EventBus.getDefault().post(new RawBean((String) map.get(key)));
                            Log.i("Kai17", HexTools.hexStringToString((String) map.get(key)));
                            break;
                        case "119":
                            // Consumables in this table: 119→1, 120→2, 121→3, 150→4, 160→5, 159→6,
                            // all with 1 as the second argument. Dp 147 can also produce 4 for one
                            // pid.
                            EventBus.getDefault().post(new ConsumableBean(1, 1, (Integer) map.get(key)));
                            break;
                        case "120":
                            EventBus.getDefault().post(new ConsumableBean(2, 1, (Integer) map.get(key)));
                            break;
                        case "121":
                            EventBus.getDefault().post(new ConsumableBean(3, 1, (Integer) map.get(key)));
                            break;
                        case "150":
                            EventBus.getDefault().post(new ConsumableBean(4, 1, (Integer) map.get(key)));
                            break;
                        case "159":
                            EventBus.getDefault().post(new ConsumableBean(6, 1, (Integer) map.get(key)));
                            break;
                        case "160":
                            EventBus.getDefault().post(new ConsumableBean(5, 1, (Integer) map.get(key)));
                            break;
                        case "138":
                            EventBus.getDefault().post(new MopInstalledBean((Boolean) map.get(key)));
                            break;
                        case "104":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "137":
                            EventBus.getDefault().post(new AutomaticChargingBean((Boolean) map.get(key)));
                            break;
                        case "136":
                            try {
                                // The value arrives as a String and is converted with
                                // Integer.valueOf. The local catch prints a NumberFormatException
                                // or ClassCastException and lets dispatch continue with the next
                                // key.
                                EventBus.getDefault().post(new DustCollectionBean(Integer.valueOf((String) map.get(key))));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "122":
                            EventBus.getDefault().post(new FaultEvent((int) map.get(key)));
                            break;
                        case "128":
                            // No local try here, so a non-numeric string stops dispatch of the
                            // rest of the message.
                            EventBus.getDefault().post(new MessageBean(Integer.valueOf((String) map.get(key))));
                            break;
                        case "146":
                            EventBus.getDefault().post(new MultiMapSwitchBean((Boolean) map.get(key)));
                            break;
                        case "147":
                            // Decided by DeviceManager's current pid, not by the pid argument. For
                            // the one pid named here, dp 147 is read as an Integer consumable
                            // value; for every other pid it is read as a String map state.
                            if (!"lequtrnbkzoozzmt".equals(DeviceManager.getInstance().getCurrentPid())) {
                                EventBus.getDefault().post(new SaveMapState((String) map.get(key)));
                            } else {
                                EventBus.getDefault().post(new ConsumableBean(4, 1, (Integer) map.get(key)));
                            }
                            break;
                        case "144":
                            EventBus.getDefault().post(new CustomPatternBean((Boolean) map.get(key)));
                            break;
                        case "134":
                            try {
                                // The parsed bean itself is posted, not a wrapper. A parse failure
                                // drops this key without logging anything.
                                EventBus.getDefault().post(JSON.parseObject(HexTools.hexStringToString((String) map.get(key)), VolumeProcessBean.class));
                            } catch (Exception e) {
                            }
                            break;
                        case "162":
                            EventBus.getDefault().post(new FindWashTimeBean((Integer) map.get(key)));
                            break;
                        case "167":
                            EventBus.getDefault().post(new WashBean((Boolean) map.get(key)));
                            break;
                        case "168":
                            EventBus.getDefault().post(new BaseStationErrorBean((Integer) map.get(key)));
                            break;
                        case "169":
                            EventBus.getDefault().post(new BaseStationControlBean((Integer) map.get(key)));
                            break;
                        case "170":
                            EventBus.getDefault().post(new BaseOTAStateBean((String) map.get(key)));
                            break;
                        case "172":
                            EventBus.getDefault().post(new BaseOTAProcessBean((Integer) map.get(key)));
                            break;
                        case "141":
                            EventBus.getDefault().post(new L1MopBean((Boolean) map.get(key)));
                            break;
                        case "154":
                            EventBus.getDefault().post(new BaseStationStateBean((String) map.get(key)));
                            break;
                        case "163":
                            EventBus.getDefault().post(new AvoidRugBean((Boolean) map.get(key)));
                            break;
                        case "165":
                            EventBus.getDefault().post(new BuiltFigureBean((Boolean) map.get(key)));
                            break;
                    }
                } else if (Constant.D500List.contains(pid)) {
                    switch (key) {
                        case "121":
                            EventBus.getDefault().post(new IsInstallWaterBean((Boolean) map.get(key)));
                            break;
                        case "16":
                            Log.i("Kai5", map.get(key) + ":" + key);
                            // The raw value goes through CleanArea.cleanArea instead of the
                            // divide-by-ten used for D900, so the scaling for this family lives in
                            // that helper.
                            EventBus.getDefault().post(new CleanArea(CleanArea.cleanArea(map.get(key))));
                            break;
                        case "18":
                            EventBus.getDefault().post(new FaultBean(String.valueOf(map.get(key))));
                            break;
                        case "5":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "14":
                            EventBus.getDefault().post(new FanStatusBean((String) map.get(key), suctionType));
                            break;
                        case "20":
                            EventBus.getDefault().post(new WaterStatusBean((String) map.get(key)));
                            break;
                        case "17":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "7":
                            // Consumables here are 7→1, 8→2, 9→3 and 134→4, all with 3 as the
                            // second argument, like D200.
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) map.get(key)));
                            break;
                        case "8":
                            // Logs the raw value before posting, so a value that then fails the
                            // Integer cast still appears in the log.
                            LogUtil.e("COMMAND_MATERIAL_LIFE_ROLLBRU", "" + map.get(key));
                            EventBus.getDefault().post(new ConsumableBean(2, 3, (Integer) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) map.get(key)));
                            break;
                        case "134":
                            EventBus.getDefault().post(new ConsumableBean(4, 3, (Integer) map.get(key)));
                            break;
                        case "2":
                            // Unboxed to boolean before construction, whereas D900, D200, C200,
                            // C30 and the pool branches pass the raw object. A null or non-Boolean
                            // value here throws and ends dispatch of the message.
                            EventBus.getDefault().post(new CleanSwtichBean((boolean) map.get(key)));
                            break;
                        case "122":
                            EventBus.getDefault().post(new ESeriesDisturbSwitchBean((Boolean) map.get(key)));
                            break;
                        case "103":
                            EventBus.getDefault().post(new ESeriesDisturbInfoBean((String) map.get(key)));
                            break;
                        case "133":
                            EventBus.getDefault().post(new VolumeBean((Integer) map.get(key)));
                            break;
                        case "132":
                            EventBus.getDefault().post(new LanguagePackBean((String) map.get(key)));
                            break;
                        case "102":
                            try {
                                // Same string-to-int conversion and local catch as dp 136 in the
                                // D800 table, under a different dp id.
                                EventBus.getDefault().post(new DustCollectionBean(Integer.valueOf((String) map.get(key))));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "104":
                            EventBus.getDefault().post(new AutomaticChargingBean((Boolean) map.get(key)));
                            break;
                    }
                } else if (Constant.AIRFRYList.contains(pid)) {
                    switch (key) {
                        case "1":
                            EventBus.getDefault().post(new AirFrySwitchBean((Boolean) map.get(key)));
                            break;
                        case "2":
                            EventBus.getDefault().post(new AirFryCookBean((Boolean) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new AirFryModelBean((String) map.get(key)));
                            break;
                        case "5":
                            EventBus.getDefault().post(new AirFryStatusBean((String) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new AirFryCookTempBean((Integer) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new AirFryCookTimeBean((Integer) map.get(key)));
                            break;
                        case "10":
                            EventBus.getDefault().post(new AirFryRemainTimeBean((Integer) map.get(key)));
                            break;
                        case "12":
                            EventBus.getDefault().post(new AirFryFaultBean((Integer) map.get(key)));
                            break;
                        case "21":
                            EventBus.getDefault().post(new AirFryCurTempBean((Integer) map.get(key)));
                            break;
                    }
                } else if (Constant.dryerList.contains(pid)) {
                    switch (key) {
                        case "1":
                            EventBus.getDefault().post(new AirFrySwitchBean((Boolean) map.get(key)));
                            break;
                        case "2":
                            EventBus.getDefault().post(new AirFryModelBean((String) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new AirFryRemainTimeBean((Integer) map.get(key)));
                            break;
                        case "8":
                            EventBus.getDefault().post(new AirFryFaultBean((Integer) map.get(key)));
                            break;
                    }
                } else if (Constant.treadMillList.contains(pid)) {
                    switch (key) {
                        case "2":
                            EventBus.getDefault().post(new AirFrySwitchBean((Boolean) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new AirFryModelBean((String) map.get(key)));
                            break;
                        case "14":
                            EventBus.getDefault().post(new AirFryFaultBean((Integer) map.get(key)));
                            break;
                        case "107":
                            EventBus.getDefault().post(new CustomBean((int) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new AirFryCurTempBean((Integer) map.get(key)));
                            break;
                        case "4":
                            EventBus.getDefault().post(new FrontSoundBean((Integer) map.get(key)));
                            break;
                        case "104":
                            EventBus.getDefault().post(new AirFryCookTempBean((Integer) map.get(key)));
                            break;
                        case "7":
                            EventBus.getDefault().post(new AirFryRemainTimeBean((Integer) map.get(key)));
                            break;
                        case "111":
                            EventBus.getDefault().post(new AirFryCookTimeBean((Integer) map.get(key)));
                            break;
                        case "105":
                            EventBus.getDefault().post(new VolumeBean((Integer) map.get(key)));
                            break;
                        case "101":
                            EventBus.getDefault().post(new PM25Bean((Integer) map.get(key)));
                            break;
                    }
                } else if (Constant.airPurifierList.contains(pid)) {
                    switch (key) {
                        case "1":
                            EventBus.getDefault().post(new SwitchBean((Boolean) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new ModeBean((String) map.get(key)));
                            break;
                        case "4":
                            // The fan speed arrives as a String. Integer.parseInt has no local
                            // try, so a non-numeric value ends dispatch of the rest of the
                            // message.
                            EventBus.getDefault().post(new FanSpeedNumBean(Integer.parseInt((String) map.get(key))));
                            break;
                        case "101":
                            EventBus.getDefault().post(new LightBean((String) map.get(key)));
                            break;
                        case "7":
                            EventBus.getDefault().post(new ChildLockBean((Boolean) map.get(key)));
                            break;
                        case "2":
                            EventBus.getDefault().post(new PM25Bean((Integer) map.get(key)));
                            break;
                        case "21":
                            EventBus.getDefault().post(new AirQualityBean((String) map.get(key)));
                            break;
                        case "102":
                            EventBus.getDefault().post(new VoiceSwitchBean((Boolean) map.get(key)));
                            break;
                        case "16":
                            EventBus.getDefault().post(new CustomBean((int) map.get(key)));
                            break;
                        case "12":
                            EventBus.getDefault().post(new AirFryCookTempBean((Integer) map.get(key)));
                            break;
                        case "13":
                            EventBus.getDefault().post(new AirFryCurTempBean((Integer) map.get(key)));
                            break;
                        case "22":
                            EventBus.getDefault().post(new FaultEvent((int) map.get(key)));
                            break;
                    }
                } else if (Constant.C200List.contains(pid)) {
                    switch (key) {
                        case "1":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "2":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "4":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "10":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "11":
                            EventBus.getDefault().post(new FaultEvent((int) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new WaterStatusBean((String) map.get(key)));
                            break;
                        case "102":
                            EventBus.getDefault().post(new AvoidRugBean((Boolean) map.get(key)));
                            break;
                        case "101":
                            EventBus.getDefault().post(new AirFryCookBean((Boolean) map.get(key)));
                            break;
                    }
                } else if (Constant.C30List.contains(pid)) {
                    // Logs every key handled for this family, including keys the switch below
                    // ignores.
                    Log.i("Kai12345", "key:" + key);
                    switch (key) {
                        case "1":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "2":
                            EventBus.getDefault().post(new SpeedBean((Integer) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "13":
                            EventBus.getDefault().post(new SruiseSwitchBean((Boolean) map.get(key)));
                            break;
                        case "16":
                            EventBus.getDefault().post(new StartSwitchBean((String) map.get(key)));
                            break;
                        case "10":
                            // Dps 10, 11 and 17 share C30StringBean with tags 1, 2 and 3, so
                            // subscribers choose the field by tag.
                            EventBus.getDefault().post(new C30StringBean(1, (String) map.get(key)));
                            break;
                        case "14":
                            EventBus.getDefault().post(new GearBean((String) map.get(key)));
                            break;
                        case "8":
                            EventBus.getDefault().post(new LightSwitchBean((Boolean) map.get(key)));
                            break;
                        case "12":
                            EventBus.getDefault().post(new TotalMileBean((Integer) map.get(key)));
                            break;
                        case "5":
                            EventBus.getDefault().post(new SingleMileBean((Integer) map.get(key)));
                            break;
                        case "11":
                            EventBus.getDefault().post(new C30StringBean(2, (String) map.get(key)));
                            break;
                        case "17":
                            EventBus.getDefault().post(new C30StringBean(3, (String) map.get(key)));
                            break;
                        case "27":
                            // Cast to String, while other branches use String.valueOf. A numeric
                            // fault value here throws instead of being converted.
                            EventBus.getDefault().post(new FaultBean((String) map.get(key)));
                            break;
                        case "37":
                            EventBus.getDefault().post(new BatteryLockBean((Boolean) map.get(key)));
                            break;
                    }
                } else if (Constant.G4List.contains(pid)) {
                    switch (key) {
                        case "2":
                            EventBus.getDefault().post(new CleanSwtichBean((boolean) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "14":
                            EventBus.getDefault().post(new FanStatusBean((String) map.get(key), suctionType));
                            break;
                        case "5":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "103":
                            EventBus.getDefault().post(new IsInstallWaterBean((Boolean) map.get(key)));
                            break;
                        case "17":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "20":
                            EventBus.getDefault().post(new WaterStatusBean((String) map.get(key)));
                            break;
                        case "7":
                            // Only dps 7 and 9 are handled, mapped to 1 and 3 with 3 as the second
                            // argument; dp 8 has no case in this table.
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) map.get(key)));
                            break;
                        case "16":
                            Log.i("Kai5", map.get(key) + ":" + key);
                            EventBus.getDefault().post(new CleanArea(CleanArea.cleanArea(map.get(key))));
                            break;
                        case "18":
                            // Unboxed to int, which selects a different FaultBean constructor from
                            // the String one used by the other branches.
                            EventBus.getDefault().post(new FaultBean((int) map.get(key)));
                            break;
                        case "101":
                            EventBus.getDefault().post(new G4WaterIsInstallBean((String) map.get(key)));
                            break;
                    }
                } else if (Constant.SwimPoolList.contains(pid)) {
                    switch (key) {
                        case "2":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "112":
                        case "113":
                        case "114":
                        case "115":
                            // The four dps fall through to one constructor that also receives the
                            // key, so subscribers can tell which dp changed. This differs from the
                            // keyless CustomBean posts elsewhere.
                            EventBus.getDefault().post(new CustomBean(key, (int) map.get(key)));
                            break;
                        case "110":
                            EventBus.getDefault().post(new SwimPoolAppointBean((String) map.get(key)));
                            break;
                        case "5":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "102":
                            EventBus.getDefault().post(new TestBean((String) map.get(key)));
                            break;
                        case "3":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "9":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "10":
                            EventBus.getDefault().post(new FaultEvent((int) map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "104":
                            EventBus.getDefault().post(new WaterFlowBean((Integer) map.get(key)));
                            break;
                        case "105":
                            EventBus.getDefault().post(new RechargeBatBean((Integer) map.get(key)));
                            break;
                        case "101":
                            // The raw object is passed, like CleanSwtichBean in this branch, so no
                            // cast can fail here.
                            EventBus.getDefault().post(new BackChargeSwtichBean(map.get(key)));
                            break;
                        case "106":
                            EventBus.getDefault().post(new SpeedBean((Integer) map.get(key)));
                            break;
                        case "107":
                            EventBus.getDefault().post(new FrontSoundBean((Integer) map.get(key)));
                            break;
                        case "108":
                            EventBus.getDefault().post(new SideSoundBean((Integer) map.get(key)));
                            break;
                        case "109":
                            EventBus.getDefault().post(new WallCleanTimeBean((Integer) map.get(key)));
                            break;
                        case "8":
                            // Unboxed to int, which selects CleanArea's integer constructor. A
                            // null value throws and ends dispatch.
                            EventBus.getDefault().post(new CleanArea((int) map.get(key)));
                            break;
                        case "111":
                            EventBus.getDefault().post(new AutomaticChargingBean((Boolean) map.get(key)));
                            break;
                    }
                } else if (Constant.lsLaserList.contains(pid) || Constant.w0200P2pList.contains(pid)) {
                    switch (key) {
                        case "6":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "7":
                            EventBus.getDefault().post(new CleanArea(Float.parseFloat(String.valueOf(map.get(key)))));
                            break;
                        case "8":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "5":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "4":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            Log.d("iiiiiiii1", (String) map.get(key));
                            break;
                        case "28":
                            EventBus.getDefault().post(new FaultEvent((int) map.get(key)));
                            break;
                        case "101":
                            EventBus.getDefault().post(new ExtendErrorBean((int) map.get(key)));
                            break;
                        case "128":
                            EventBus.getDefault().post(new MessageBean(Integer.valueOf((String) map.get(key))));
                            break;
                        case "33":
                            EventBus.getDefault().post(new DisturbDataBean((String) map.get(key)));
                            break;
                        case "25":
                            EventBus.getDefault().post(new DisturbSwitchBean((Boolean) map.get(key)));
                            break;
                        case "37":
                            EventBus.getDefault().post(new DustCollectionBean((Integer) map.get(key)));
                            break;
                        case "17":
                            // Consumables here are 17→1, 19→2, 21→3 and 23→8, with 4 as the second
                            // argument; 133 and 159 further down post 7 with 1.
                            EventBus.getDefault().post(new ConsumableBean(1, 4, (Integer) map.get(key)));
                            break;
                        case "19":
                            EventBus.getDefault().post(new ConsumableBean(2, 4, (Integer) map.get(key)));
                            break;
                        case "21":
                            EventBus.getDefault().post(new ConsumableBean(3, 4, (Integer) map.get(key)));
                            break;
                        case "23":
                            EventBus.getDefault().post(new ConsumableBean(8, 4, (Integer) map.get(key)));
                            break;
                        case "26":
                            EventBus.getDefault().post(new VolumeBean((Integer) map.get(key)));
                            break;
                        case "35":
                            EventBus.getDefault().post(new VoiceStateBean((String) map.get(key)));
                            break;
                        case "32":
                            EventBus.getDefault().post(new LSLaserAppointEvent((String) map.get(key)));
                            break;
                        case "15":
                            Log.e("COMMAND_TRANS", key);
                            EventBus.getDefault().post(new TransBean((String) map.get(key)));
                            break;
                        case "27":
                            EventBus.getDefault().post(new ContinueCleanBean((Boolean) map.get(key)));
                            break;
                        case "45":
                            EventBus.getDefault().post(new AutomaticChargingBean((Boolean) map.get(key)));
                            break;
                        case "39":
                            EventBus.getDefault().post(new CustomPatternBean((Boolean) map.get(key)));
                            break;
                        case "167":
                            EventBus.getDefault().post(new WashBean((Boolean) map.get(key)));
                            break;
                        case "168":
                            EventBus.getDefault().post(new BaseStationErrorBean((Integer) map.get(key)));
                            break;
                        case "169":
                            EventBus.getDefault().post(new BaseStationControlBean((Integer) map.get(key)));
                            break;
                        case "162":
                            EventBus.getDefault().post(new FindWashTimeBean((Integer) map.get(key)));
                            break;
                        case "40":
                            // The string is compared with "installed"; any other text gives false.
                            // A null value throws and ends dispatch.
                            boolean isInstall = ((String) map.get(key)).equals("installed");
                            EventBus.getDefault().post(new MopInstalledBean(isInstall));
                            break;
                        case "41":
                            EventBus.getDefault().post(new OnlyMopBean((String) map.get(key)));
                            break;
                        case "132":
                            try {
                                // Parsed inside a local try, so a bad payload drops only this key,
                                // without logging anything.
                                DeviceDataBean localBean = JSON.parseObject(HexTools.hexStringToString((String) map.get(key)), DeviceDataBean.class);
                                // A new nested DataBean is built and filled from the top-level
                                // base-station fields. The posted bean then carries them both at
                                // top level and inside its data object.
                                DeviceDataBean.DataBean bean = new DeviceDataBean.DataBean();
                                bean.setBaseStationLocalVersion(localBean.getBaseStationLocalVersion());
                                bean.setBaseStationSn(localBean.getBaseStationSn());
                                bean.setBaseStationVersion(localBean.getBaseStationVersion());
                                // Stamped with the last push132Command type, the same as in the
                                // D800/W0200 branch.
                                localBean.setUpdateType(updateGet132Type);
                                localBean.setData(bean);
                                EventBus.getDefault().post(localBean);
                            } catch (Exception e) {
                            }
                            break;
                        case "154":
                            EventBus.getDefault().post(new BaseStationStateBean((String) map.get(key)));
                            break;
                        case "170":
                            EventBus.getDefault().post(new BaseOTAStateBean((String) map.get(key)));
                            break;
                        case "172":
                            EventBus.getDefault().post(new BaseOTAProcessBean((Integer) map.get(key)));
                            break;
                        case "165":
                            EventBus.getDefault().post(new BuiltFigureBean((Boolean) map.get(key)));
                            break;
                        case "44":
                            // The string mode is reduced to a boolean: exactly "evade" gives true,
                            // anything else false. A null value throws at equals.
                            if (((String) map.get(key)).equals("evade")) {
                                EventBus.getDefault().post(new AvoidRugBean(true));
                            } else {
                                EventBus.getDefault().post(new AvoidRugBean(false));
                            }
                            break;
                        case "163":
                            EventBus.getDefault().post(new AvoidRugBean((Boolean) map.get(key)));
                            break;
                        case "141":
                            // OnlyMopBean is also posted from dp 41 with a String, so this bean
                            // type arrives with two different payload kinds in this family.
                            EventBus.getDefault().post(new OnlyMopBean((boolean) map.get(key)));
                            break;
                        case "142":
                            EventBus.getDefault().post(new TwiceCleanBean((Boolean) map.get(key)));
                            break;
                        case "112":
                            EventBus.getDefault().post(new MopCleanAreaBean((Integer) map.get(key)));
                            break;
                        case "133":
                        case "159":
                            // Dps 133 and 159 fall through to the same consumable slot (7 with 1),
                            // so subscribers cannot tell which one reported.
                            EventBus.getDefault().post(new ConsumableBean(7, 1, (Integer) map.get(key)));
                            break;
                        case "173":
                            try {
                                // Only ClassCastException is caught, so a non-Integer value drops
                                // just this key, without logging anything, and the loop continues.
                                EventBus.getDefault().post(new ErrorCleanBean((Integer) map.get(key)));
                            } catch (ClassCastException e) {
                            }
                            break;
                    }
                } else if (Constant.swimPoolS3List.contains(pid)) {
                    switch (key) {
                        case "102":
                            EventBus.getDefault().post(new FaultEvent((int) map.get(key)));
                            break;
                        case "1":
                            EventBus.getDefault().post(new CleanSwtichBean(map.get(key)));
                            break;
                        case "6":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "4":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "2":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "10":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "5":
                            EventBus.getDefault().post(new CleanArea((int) map.get(key)));
                            break;
                        case "7":
                        case "114":
                            // Dps 7 and 114 fall through to the keyless constructor, so the event
                            // does not say which of the two changed.
                            EventBus.getDefault().post(new CustomBean((int) map.get(key)));
                            break;
                    }
                } else {
                    // Used for any pid not found in the lists above. Its dp ids differ from every
                    // named family, for example 108 for battery and 112 for the clean switch.
                    switch (key) {
                        case "121":
                            EventBus.getDefault().post(new TestBean((String) map.get(key)));
                            break;
                        case "14":
                            // The same divide-by-ten as D900. Example: 120 becomes 12.0F.
                            EventBus.getDefault().post(new CleanArea(Float.parseFloat(String.valueOf(map.get(key))) / 10.0F));
                            break;
                        case "17":
                            EventBus.getDefault().post(new FaultBean(String.valueOf(map.get(key))));
                            break;
                        case "101":
                            EventBus.getDefault().post(new WorkStatusBean((String) map.get(key)));
                            break;
                        case "102":
                            EventBus.getDefault().post(new CleanStatusBean((String) map.get(key)));
                            break;
                        case "104":
                            EventBus.getDefault().post(new FanStatusBean((String) map.get(key), suctionType));
                            break;
                        case "107":
                            EventBus.getDefault().post(new CleanTime((Integer) map.get(key)));
                            break;
                        case "108":
                            EventBus.getDefault().post(new ElectricityBean((Integer) map.get(key)));
                            break;
                        case "109":
                            // Consumables here are 109→1, 110→2, 111→3, all with 3 as the second
                            // argument.
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) map.get(key)));
                            break;
                        case "110":
                            LogUtil.e("COMMAND_MATERIAL_LIFE_ROLLBRU", "" + map.get(key));
                            EventBus.getDefault().post(new ConsumableBean(2, 3, (Integer) map.get(key)));
                            break;
                        case "111":
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) map.get(key)));
                            break;
                        case "112":
                            // Cast to String; a Boolean value here throws and ends dispatch.
                            EventBus.getDefault().post(new CleanSwtichBean((String) map.get(key)));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends up here. Keys already dispatched stay posted, later keys are
            // skipped, and the caches from the first loop stay filled.
            e.printStackTrace();
        }
    }

    /**
     * Serializes map to a JSON string of dp id to value and publishes it. The result is reported
     * only through the callback and only to the log, so the caller cannot learn whether the
     * command was applied.
     */
    public static void pushCommand(BaseActivity context, IThingDevice device, Map<String, Object> map) {
        Log.e("Kai", "----" + JSONObject.toJSONString(map));
        // The map is serialized again for publishing; both calls turn the same map into the same
        // text, so the logged payload matches what is sent.
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Kai", "控制成功---");
            }
        });
    }

    /**
     * Same as the overload with an activity, but without logging the payload before publishing.
     */
    public static void pushCommand(IThingDevice device, Map<String, Object> map) {
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Kai", "控制成功---");
            }
        });
    }

    /**
     * The listener must be non-null when the callback fires. It receives only the error message;
     * the error code goes only to the log.
     */
    public static void pushCommand(BaseActivity context, IThingDevice device, Map<String, Object> map, CommandListener listener) {
        Log.e("Kai", "----" + JSONObject.toJSONString(map));
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
                listener.onFail(error);
            }

            @Override
            public void onSuccess() {
                Log.e("Kai", "控制成功---");
                listener.onSuccess();
            }
        });
    }

    public static void pushCommand(BaseActivity context, IThingDevice device, Map<String, Object> map, int type) {
        Log.e("Kai", "----" + JSONObject.toJSONString(map));
        // Stored before publishing, so it stays in effect even when publishing fails. It lasts
        // until the next typed push, or until a D800/W0200 fan report resets it.
        CommandUtils.suctionType = type;
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Kai", "控制成功---");
            }
        });
    }


    /**
     * Same as the typed overload with an activity: it stores type in suctionType, then publishes.
     */
    public static void pushCommand(IThingDevice device, Map<String, Object> map, int type) {
        Log.e("Kai", "----" + JSONObject.toJSONString(map));
        CommandUtils.suctionType = type;
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Kai", "控制成功---");
            }
        });
    }

    //请求获取132指令
    public static void push132Command(BaseActivity context, IThingDevice device, HashMap<String, Object> map, int type) {
        Log.e("Kai", "----" + JSONObject.toJSONString(map));
        // Stored before publishing, so the next "132" report is tagged with this type even if this
        // request fails. An older reply arriving afterwards is tagged with the new type as well.
        CommandUtils.updateGet132Type = type;
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Kai", "控制成功---");
            }
        });
    }

    /**
     * Errors are logged, success is silent, and the payload itself is not logged.
     */
    public static void resetConsumable(BaseActivity context, IThingDevice device, HashMap<String, Object> map) {
        device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Kai", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public static void pushCleanSwtichOpen(BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Both the dp id and the value come from the same named command entry, so changing that
        // entry changes what is sent. A missing entry would make getDp() run on null.
        map.put(Constant.commandMap.get("CLEAN_SWITCH_ON").getDp(), Constant.commandMap.get("CLEAN_SWITCH_ON").getMethod());
        pushCommand(context, device, map);

    }

    public static void pushCleanSwtichOff(BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Same lookup as the open command, using the off entry's dp id and value.
        map.put(Constant.commandMap.get("CLEAN_SWITCH_OFF").getDp(), Constant.commandMap.get("CLEAN_SWITCH_OFF").getMethod());
        pushCommand(context, device, map);
    }

    /**
     * Varargs are wrapped with Arrays.asList into a list of ids to request. Errors are ignored
     * without logging; success is only logged.
     */
    public static void sendDpList(IThingDevice device, String... dpIds) {
        device.getDpList(Arrays.asList(dpIds), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                Log.i("sendDpList", "获取状态成功");
            }
        });
    }

    /**
     * List form of the request above, with the same handling of errors and success.
     */
    public static void sendDpList(IThingDevice device, List<String> dpsList) {
        device.getDpList(dpsList, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                Log.i("sendDpList", "获取状态成功");
            }
        });
    }

    //移动
    public static void move(Object dps, BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the dp id comes from the named entry; the caller's object is sent unchanged as the
        // value.
        map.put(Constant.commandMap.get("FOWARD").getDp(), dps);
        pushCommand(context, device, map);
    }

    //选择风力
    public static void selectWindPower(Object dps, BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp id from the named entry, value from the caller. The mode used for fan reports is not
        // stored here; only the typed pushCommand overloads set it.
        map.put(Constant.commandMap.get("FAN_MAX").getDp(), dps);
        pushCommand(context, device, map);
    }

    //选择水量
    public static void selectWater(Object dps, BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp id from the named entry, value from the caller, published with the three-argument
        // pushCommand.
        map.put(Constant.commandMap.get("WATER_NORNAL").getDp(), dps);
        pushCommand(context, device, map);
    }

    //开始清洁
    public static void startClean(Object dps, BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp id from the named entry; the caller's object chooses what the device is told to do.
        map.put(Constant.commandMap.get("CLEAN_SOPT").getDp(), dps);
        pushCommand(context, device, map);
    }

    //压力调节
    public static void setPressureState(Object dps, BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // Same pattern: the entry gives only the dp id, and the caller gives the value.
        map.put(Constant.commandMap.get("PRESSURE_STATE_OPEN").getDp(), dps);
        pushCommand(context, device, map);
    }


    //手动清洁时间设置
    public static void setTime(int time, BaseActivity context, IThingDevice device) {
        HashMap<String, Object> map = new HashMap<>();
        // The time is written as an int value, with no range check here.
        map.put(Constant.commandMap.get("TIME_SET").getDp(), time);
        pushCommand(context, device, map);
    }


    public static void openAirFry(boolean open, BaseActivity context, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp "1" is the key the air-fryer branch of parseCommand posts as AirFrySwitchBean.
        map.put("1", open);
        pushCommand(context, iThingDevice, map);

    }

    public static void setAirFryModel(String model, BaseActivity context, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp "3" matches the air-fryer model report; the model string is sent unchanged.
        map.put("3", model);
        pushCommand(context, iThingDevice, map);
    }

    public static void startOrStopAirFryCook(boolean start, BaseActivity context, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp "2" matches the air-fryer cook report, which is posted as AirFryCookBean.
        map.put("2", start);
        pushCommand(context, iThingDevice, map);

    }

    public static void setAirFryTime(int time, BaseActivity context, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp "9" matches the reported cook time, which is posted as AirFryCookTimeBean.
        map.put("9", time);
        pushCommand(context, iThingDevice, map);
    }

    public static void setAirFryTemp(int temp, BaseActivity context, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // Dp "6" matches the reported cook temperature, which is posted as AirFryCookTempBean.
        map.put("6", temp);
        pushCommand(context, iThingDevice, map);
    }

    public static void setAirFryTempAndTime(int temp, int time, BaseActivity context, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // Both dps go into one map, so a single publishDps call carries temperature and time
        // together rather than two separate commands.
        map.put("6", temp);
        map.put("9", time);
        pushCommand(context, iThingDevice, map);
    }

    public static void sendCommand(String command, Object state, IThingDevice iThingDevice) {
        HashMap<String, Object> map = new HashMap<>();
        // A generic one-dp command with the dp id and value given directly. It passes null as the
        // activity to the three-argument pushCommand.
        map.put(command, state);
        pushCommand(null, iThingDevice, map);
    }

    /**
     * 根据报错状态 获取报错内容
     */
    public static String getMsgByFault(Context context, String errorState) {
        String msg;
        // Matches the exact string, so only the listed single values map to a message. Example:
        // "2048" gives fault_box_full, while "3" or "0" fall to fault_none. A null errorState
        // throws, since switching on a null String is not allowed and nothing here catches it.
        switch (errorState) {
            case "1":
                msg = context.getResources().getString(R.string.fault_cliff);
                break;
            case "2":
                msg = context.getResources().getString(R.string.fault_imp);
                break;
            case "4":
                msg = context.getResources().getString(R.string.fault_whl);
                break;
            case "8":
                msg = context.getResources().getString(R.string.fault_brush);
                break;
            case "16":
                msg = context.getResources().getString(R.string.fault_fan);
                break;
            case "32":
                msg = context.getResources().getString(R.string.fault_rollbrush);
                break;
            case "64":
                msg = context.getResources().getString(R.string.fault_lowpower);
                break;
            case "128":
                msg = context.getResources().getString(R.string.fault_giveup);
                break;
            case "256":
                msg = context.getResources().getString(R.string.fault_box_error);
                break;
            case "512":
                msg = context.getResources().getString(R.string.fault_box_out);
                break;
            case "1024":
                msg = context.getResources().getString(R.string.fault_magnetic);
                break;
            case "2048":
                msg = context.getResources().getString(R.string.fault_box_full);
                break;
            case "4096":
                msg = context.getResources().getString(R.string.fault_precipitation_anomalies);
                break;
            case "8192":
                msg = context.getResources().getString(R.string.fault_box_not_installed);
                break;
            case "16384":
                msg = context.getResources().getString(R.string.fault_from_ground);
                break;
            default:
                msg = context.getResources().getString(R.string.fault_none);
                break;
        }
        return msg;
    }

    //获取清扫模式
    public static String getCleanModeName(Context context, String data) {
        // Returns a localized mode label, or an empty string when anything below fails.
        String str;
        try {
            // data must be a JSON object holding the mode dp. Parse errors are caught below and
            // give an empty string.
            Map map = JSON.parseObject(data, HashMap.class);
            // The family is chosen from Constant.curPid, not from a parameter, so it must already
            // hold the current device's pid. D900 reads dp "3"; every other pid reads dp "102".
            if (Constant.D900List.contains(Constant.curPid)) {
                String str3 = (String) map.get("3");
                int pmean;
                // A missing dp gives null, and switching on null throws, which the catch below
                // turns into an empty string.
                switch (str3) {
                    case "smart":
                        pmean = 0;
                        break;
                    case "random":
                        pmean = 1;
                        break;
                    case "wall_follow":
                        pmean = 2;
                        break;
                    case "spiral":
                        pmean = 3;
                        break;
                    case "mop":
                        pmean = 4;
                        break;
                    default:
                        pmean = -1;
                        break;
                }

                // Unknown modes get -1 and fall to the auto label. Example: {"3":"mop"} gives 4
                // and ctrl_clean_mop, while {"3":"edge"} gives -1 and ctrl_clean_auto.
                switch (pmean) {
                    case 0:
                        str = context.getResources().getString(R.string.ctrl_clean_auto);
                        break;
                    case 1:
                        str = context.getResources().getString(R.string.ctrl_clean_random);
                        break;
                    case 2:
                        str = context.getResources().getString(R.string.ctrl_clean_wall);
                        break;
                    case 3:
                        str = context.getResources().getString(R.string.ctrl_clean_spot);
                        break;
                    case 4:
                        str = context.getResources().getString(R.string.ctrl_clean_mop);
                        break;
                    default:
                        str = context.getResources().getString(R.string.ctrl_clean_auto);
                        break;
                }
            } else {
                // The non-D900 table has no mop entry. Example: {"102":"clean_wall"} gives 2 and
                // ctrl_clean_wall.
                String str2 = (String) map.get("102");
                int pmean;
                switch (str2) {
                    case "clean_auto":
                        pmean = 0;
                        break;
                    case "clean_random":
                        pmean = 1;
                        break;
                    case "clean_wall":
                        pmean = 2;
                        break;
                    case "clean_spot":
                        pmean = 3;
                        break;
                    default:
                        pmean = -1;
                        break;
                }

                // Same fallback as the D900 table: a value of -1 shows the auto label instead of
                // failing.
                switch (pmean) {
                    case 0:
                        str = context.getResources().getString(R.string.ctrl_clean_auto);
                        break;
                    case 1:
                        str = context.getResources().getString(R.string.ctrl_clean_random);
                        break;
                    case 2:
                        str = context.getResources().getString(R.string.ctrl_clean_wall);
                        break;
                    case 3:
                        str = context.getResources().getString(R.string.ctrl_clean_spot);
                        break;
                    default:
                        str = context.getResources().getString(R.string.ctrl_clean_auto);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string, rather than the auto label, shows that the data could not be read
            // at all, as opposed to holding an unknown mode.
            str = "";

        }
        return str;
    }
}
