// Stand-in for the IoT platform SDK (not served by any registry): answers the cloud API names the app
// calls (through ThingHomeSdk.getRequestInstance() and Business) from the local cloud's data: the
// device record, the log of dp changes kept per device, panel texts, Matter node ids. Unknown names fail
// with API_NOT_SUPPORTED.
package com.calverex.smart.home.sdk.local;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the cloud API names from the local records instead of a remote server. call picks the
 * answer by name alone; version appears only in the error text. Parameters are read leniently: str
 * turns any value into text, and num accepts numbers or numeric text, falling back to a default.
 * The dp-log answers filter the log by dp ids and time range, reverse it unless sortType is ASC,
 * then page it. For example, offset 20 and limit 20 over 45 entries give entries 20 to 39 with
 * hasNext true, because 40 < 45.
 */
public final class CloudApi {
    private CloudApi() {
    }

    /** Runs one API call; the answer is a JSON text. */
    public static String call(LocalCloud cloud, String apiName, String version, Map<String, Object> params) throws CloudException {
        if (apiName == null) {
            throw new CloudException(LocalCloud.ERR_PARAM, "No API name");
        }
        Map<String, Object> p = params == null ? Collections.emptyMap() : params;
        switch (apiName) {
            case "tuya.m.device.get":
                return deviceInfo(cloud, str(p, "devId"));
            case "tuya.m.smart.operate.all.log":
                return operateLog(cloud, p);
            case "m.smart.scale.history.get.list":
                return historyList(cloud, p);
            case "m.smart.scale.history.delete":
            case "tuya.m.sweeper.cleaning.history.delete":
                return deleteHistory(cloud, p);
            case "tuya.m.device.media.detail":
                return mediaDetail(cloud, p);
            case "tuya.m.dp.rang.stat.day.list":
                return statistics(cloud, p, false);
            case "tuya.m.dp.rang.stat.month.list":
                return statistics(cloud, p, true);
            case "thing.m.i18n.get":
                return ProductCatalog.get(str(p, "productId")).i18n;
            case "thing.m.matter.node.alloc":
                return allocNodeId(cloud, p);
            default:
                throw new CloudException(LocalCloud.ERR_API, "The local cloud does not offer " + apiName + " " + version);
        }
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static long num(Map<String, Object> p, String key, long def) {
        Object v = p.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v != null) {
            try {
                return Long.parseLong(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /** A Matter node id for the device of the uuid being commissioned: a new one each time, never 0. */
    private static String allocNodeId(LocalCloud cloud, Map<String, Object> p) throws CloudException {
        if (TextUtils.isEmpty(str(p, "uuid"))) {
            throw new CloudException(LocalCloud.ERR_PARAM, "No uuid");
        }
        JSONObject o = new JSONObject();
        // Node ids come from the sequence that also numbers homes, logs and timers, so they
        // increase without being consecutive. save() is needed so the advanced sequence survives a
        // restart.
        o.put("nodeId", cloud.nextSeq());
        cloud.save();
        return o.toJSONString();
    }

    private static String deviceInfo(LocalCloud cloud, String devId) throws CloudException {
        DeviceBean b = cloud.requireDevice(devId).bean;
        JSONObject o = new JSONObject();
        o.put("devId", b.devId);
        o.put("name", b.name);
        o.put("productId", b.productId);
        o.put("uuid", b.getUuid());
        o.put("ip", b.getIp());
        o.put("mac", b.getMac());
        o.put("isOnline", b.getIsOnline());
        o.put("activeTime", b.getTime());
        o.put("timeZone", b.getTimezoneId());
        o.put("ownerId", b.getOwnerId());
        return o.toJSONString();
    }

    private static List<String> dpIds(Map<String, Object> p) {
        String ids = str(p, "dpIds");
        if (ids == null) {
            ids = str(p, "dpId");
        }
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String s : ids.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    private static List<LocalCloud.DpLog> filteredLog(LocalCloud cloud, Map<String, Object> p) throws CloudException {
        List<String> ids = dpIds(p);
        long start = num(p, "startTime", Long.MIN_VALUE);
        long end = num(p, "endTime", Long.MAX_VALUE);
        List<LocalCloud.DpLog> list = new ArrayList<>();
        for (LocalCloud.DpLog l : cloud.dpLog(str(p, "devId"))) {
            if ((ids.isEmpty() || ids.contains(l.dpId)) && l.time >= start && l.time <= end) {
                list.add(l);
            }
        }
        if (!"ASC".equalsIgnoreCase(str(p, "sortType"))) {
            Collections.reverse(list);
        }
        return list;
    }

    private static JSONObject logEntry(LocalCloud.DpLog l) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JSONObject o = new JSONObject();
        o.put("id", l.id);
        o.put("uuid", l.id);
        o.put("dpId", LocalCloud.parseIntOr(l.dpId, 0));
        o.put("value", String.valueOf(l.value));
        o.put("timeStamp", l.time / 1000);
        o.put("timeStr", f.format(new Date(l.time)));
        return o;
    }

    /** The dp changes of a device, newest first unless sortType is ASC, a page of offset/limit. */
    private static String operateLog(LocalCloud cloud, Map<String, Object> p) throws CloudException {
        List<LocalCloud.DpLog> list = filteredLog(cloud, p);
        int offset = (int) num(p, "offset", 0);
        int limit = (int) num(p, "limit", 20);
        JSONArray dps = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            dps.add(logEntry(list.get(i)));
        }
        JSONObject o = new JSONObject();
        o.put("dps", dps);
        o.put("total", list.size());
        o.put("hasNext", offset + limit < list.size());
        return o.toJSONString();
    }

    private static String historyList(LocalCloud cloud, Map<String, Object> p) throws CloudException {
        List<LocalCloud.DpLog> list = filteredLog(cloud, p);
        int offset = (int) num(p, "offset", 0);
        int limit = (int) num(p, "limit", 20);
        JSONArray datas = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            datas.add(logEntry(list.get(i)));
        }
        JSONObject o = new JSONObject();
        o.put("datas", datas);
        o.put("totalCount", list.size());
        o.put("hasNext", offset + limit < list.size());
        return o.toJSONString();
    }

    private static String deleteHistory(LocalCloud cloud, Map<String, Object> p) throws CloudException {
        String uuid = str(p, "uuid");
        if (TextUtils.isEmpty(uuid)) {
            throw new CloudException(LocalCloud.ERR_PARAM, "No record to delete");
        }
        List<String> ids = new ArrayList<>();
        for (String s : uuid.split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        int n = cloud.deleteDpLog(str(p, "devId"), ids);
        return String.valueOf(n > 0);
    }

    /** Path points of a cleaning record: the local cloud keeps none, so the list is empty. */
    private static String mediaDetail(LocalCloud cloud, Map<String, Object> p) throws CloudException {
        cloud.requireDevice(str(p, "devId"));
        JSONObject o = new JSONObject();
        o.put("dataList", "[]");
        o.put("hasNext", false);
        o.put("startRow", "");
        return o.toJSONString();
    }

    /** Sums of a numeric dp per day (yyyyMMdd) or month (yyyyMM) over the asked range. */
    private static String statistics(LocalCloud cloud, Map<String, Object> p, boolean month) throws CloudException {
        String dpId = str(p, "dpId");
        String pattern = month ? "yyyyMM" : "yyyyMMdd";
        String from = str(p, month ? "startMonth" : "startDay");
        String to = str(p, month ? "endMonth" : "endDay");
        int size = (int) num(p, "size", 100);
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setLenient(false);
        Calendar c = Calendar.getInstance();
        Date end;
        try {
            c.setTime(f.parse(from));
            end = f.parse(to);
        } catch (Exception e) {
            throw new CloudException(LocalCloud.ERR_PARAM, "Bad date range " + from + " - " + to);
        }
        Map<Integer, Float> result = new LinkedHashMap<>();
        // Fills every day or month of the range with 0 first, stopping after size keys. A logged
        // value whose day or month falls outside those keys is dropped at the old != null check.
        while (!c.getTime().after(end) && result.size() < size) {
            result.put(Integer.parseInt(f.format(c.getTime())), 0f);
            c.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        }
        for (LocalCloud.DpLog l : cloud.dpLog(str(p, "devId"))) {
            // Only numeric values are summed; text or boolean dps of the same id are skipped.
            if (!l.dpId.equals(dpId) || !(l.value instanceof Number)) {
                continue;
            }
            int key = Integer.parseInt(f.format(new Date(l.time)));
            Float old = result.get(key);
            if (old != null) {
                result.put(key, old + ((Number) l.value).floatValue());
            }
        }
        // min is taken over all buckets, including those left at 0, so any empty day or month
        // makes min 0.
        float min = Float.NaN;
        for (Float v : result.values()) {
            if (Float.isNaN(min) || v < min) {
                min = v;
            }
        }
        JSONObject r = new JSONObject();
        for (Map.Entry<Integer, Float> e : result.entrySet()) {
            r.put(String.valueOf(e.getKey()), e.getValue());
        }
        JSONObject o = new JSONObject();
        o.put("result", r);
        o.put("min", Float.isNaN(min) ? "0" : String.valueOf(min));
        return o.toJSONString();
    }
}
