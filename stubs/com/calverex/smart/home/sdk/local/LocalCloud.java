// Stand-in for the IoT platform SDK (not served by any registry): the local "cloud" behind the plain
// stand-in. It keeps accounts, sessions, verification codes, homes, devices (with their dps and saved
// properties), shares, timers and firmware versions in a SharedPreferences file of its own
// ("calverex_local_cloud") under the app context, so they survive a restart, and it delivers every
// callback on the main thread.
package com.calverex.smart.home.sdk.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the platform's servers inside the app process, unlike the platform, which keeps this data
 * remotely. Accounts, homes, devices, shares, timers, pending codes and pairing tokens are read
 * once from the preferences file in the constructor, and save() writes them back whole after each
 * change. A session is the sid kept both in sessionSid and in one account. Which devices are
 * visible follows ownerUid and the share list. Listener events, toasts and the need-login call are
 * all handed to post, so they run on the main thread.
 */
public final class LocalCloud {
    public static final String TAG = "LocalCloud";
    /** The SharedPreferences file the stand-in keeps its data in. */
    public static final String PREFS = "calverex_local_cloud";
    /** Verification codes stay valid this long. */
    public static final long CODE_VALID_MS = 10 * 60 * 1000L;
    /** Firmware version a new device reports. */
    public static final String FACTORY_FIRMWARE = "1.0.0";

    public static final int CODE_TYPE_REGISTER = 1;
    public static final int CODE_TYPE_RESET_PASSWORD = 3;

    // Error codes handed to onError / onFailure.
    public static final String ERR_SESSION = "USER_SESSION_INVALID";
    public static final String ERR_NO_USER = "USER_NOT_EXISTS";
    public static final String ERR_PASSWORD = "USER_PASSWD_WRONG";
    public static final String ERR_USER_EXISTS = "USER_NAME_IS_EXIST";
    public static final String ERR_CODE = "VERIFY_CODE_ERROR";
    public static final String ERR_PARAM = "PARAM_ILLEGAL";
    public static final String ERR_NO_DEVICE = "DEVICE_NOT_EXISTS";
    public static final String ERR_NO_HOME = "HOME_NOT_EXISTS";
    public static final String ERR_NO_PERMISSION = "PERMISSION_DENIED";
    public static final String ERR_API = "API_NOT_SUPPORTED";

    private static LocalCloud sCloud;

    private final Application app;
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, HomeRec> homes = new LinkedHashMap<>();
    private final Map<String, DeviceRec> devices = new LinkedHashMap<>();
    private final List<ShareRec> shares = new ArrayList<>();
    private final List<TimerRec> timers = new ArrayList<>();
    private final Map<String, CodeRec> codes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private String sessionSid;
    private long seq;

    private boolean debug;
    private boolean needLoginFired;
    private NeedLoginListener needLoginListener;
    private final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    private final Map<Long, List<IThingHomeStatusListener>> homeStatusListeners = new HashMap<>();
    private final Map<Long, List<IThingHomeDeviceStatusListener>> homeDeviceListeners = new HashMap<>();
    private final List<IThingHomeChangeListener> homeChangeListeners = new CopyOnWriteArrayList<>();

    private LocalCloud(Application app) {
        this.app = app;
        this.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        load();
        refreshDeviceFlags();
    }

    public static synchronized LocalCloud init(Application app) {
        // A call with another Application object builds a new instance, reloads from that
        // Application's preferences and drops every registered listener. A call with the same
        // Application keeps the current instance.
        if (sCloud == null || sCloud.app != app) {
            sCloud = new LocalCloud(app);
        }
        return sCloud;
    }

    public static synchronized LocalCloud get() {
        if (sCloud == null) {
            throw new IllegalStateException("ThingHomeSdk.init(Application) has not been called");
        }
        return sCloud;
    }

    public static synchronized boolean isInitialized() {
        return sCloud != null;
    }

    public Application getApp() {
        return app;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    // ---------------------------------------------------------------- threading

    /** Runs r on the main thread, after the current call returns. */
    public void post(Runnable r) {
        main.post(r);
    }

    public void postDelayed(Runnable r, long delayMs) {
        main.postDelayed(r, delayMs);
    }

    public void cancel(Runnable r) {
        main.removeCallbacks(r);
    }

    // ---------------------------------------------------------------- session

    public void setNeedLoginListener(NeedLoginListener listener) {
        needLoginListener = listener;
    }

    synchronized Account currentAccount() {
        if (sessionSid == null) {
            return null;
        }
        // The session holds only while an account still carries the stored sid. resetPassword
        // nulls the sid and cancelAccount removes the account, so a leftover sessionSid matches
        // nothing here.
        for (Account a : accounts.values()) {
            if (sessionSid.equals(a.sid)) {
                return a;
            }
        }
        return null;
    }

    /** The signed-in account, or null. */
    public synchronized User currentUser() {
        Account a = currentAccount();
        return a == null ? null : a.toUser();
    }

    public synchronized String currentUid() {
        Account a = currentAccount();
        return a == null ? null : a.uid;
    }

    /**
     * Checks that a valid session exists. Without one (never signed in on this install, signed out,
     * the account deleted, its password reset, or invalidateSession called) a call that needs the
     * session fails, and the need-login listener is told once, on the main thread, with the
     * Application as context.
     */
    synchronized boolean checkSession() {
        if (currentAccount() != null) {
            return true;
        }
        if (sessionSid != null) {
            // Clears a sid left behind by a reset password or a deleted account, so the next load
            // does not restore it.
            sessionSid = null;
            save();
        }
        // Told once per lost session (a new sign-in arms it again).
        if (!needLoginFired) {
            needLoginFired = true;
            fireNeedLogin();
        }
        return false;
    }

    /** Ends the stored session as an expired token would, and tells the need-login listener. */
    public synchronized void invalidateSession() {
        Account a = currentAccount();
        if (a != null) {
            a.sid = null;
        }
        sessionSid = null;
        save();
        // Set before firing, so the checkSession of the next failing call does not tell the
        // listener a second time.
        needLoginFired = true;
        fireNeedLogin();
    }

    private void fireNeedLogin() {
        final NeedLoginListener l = needLoginListener;
        if (l != null) {
            post(() -> l.onNeedLogin(app));
        }
    }

    // ---------------------------------------------------------------- accounts

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The key an account is found by: the lower-case email, or "countryCode-number". */
    static String accountKey(String countryCode, String userName) {
        if (userName == null) {
            return "";
        }
        String u = userName.trim();
        if (isEmail(u)) {
            return u.toLowerCase(Locale.ROOT);
        }
        // A phone key keeps digits only: country code "+1" with "(55) 01" gives "1-5501". E-mail
        // keys are lower-cased, so e-mail matching ignores case.
        String digits = u.replaceAll("[^0-9]", "");
        String cc = countryCode == null ? "" : countryCode.replaceAll("[^0-9]", "");
        return cc + "-" + digits;
    }

    synchronized Account findAccount(String key) {
        for (Account a : accounts.values()) {
            if (key.equals(a.key())) {
                return a;
            }
        }
        return null;
    }

    synchronized Account findAccountByName(String countryCode, String userName) {
        Account a = findAccount(accountKey(countryCode, userName));
        if (a == null && userName != null && !isEmail(userName)) {
            // A phone number given without the country code it was registered with.
            String digits = userName.replaceAll("[^0-9]", "");
            // Matches by the digits after the dash, taking the first account in registration
            // order. Two accounts with the same number under different country codes resolve to
            // the earlier one.
            for (Account b : accounts.values()) {
                if (b.mobile != null && b.mobile.endsWith("-" + digits)) {
                    return b;
                }
            }
        }
        return a;
    }

    /**
     * Makes a verification code for userName and keeps it. The code is "sent" by writing it to the
     * log (tag LocalCloud) and by a toast, the way an SMS or e-mail would show it to the user; the
     * pending codes are also in the stand-in's preferences file, and lastVerifyCode returns them.
     */
    public synchronized String sendVerifyCode(String countryCode, String userName, int type) throws CloudException {
        if (TextUtils.isEmpty(userName)) {
            throw new CloudException(ERR_PARAM, "Please enter an e-mail address or a phone number");
        }
        String key = accountKey(countryCode, userName);
        boolean exists = findAccount(key) != null;
        if (type == CODE_TYPE_REGISTER && exists) {
            throw new CloudException(ERR_USER_EXISTS, "This account is already registered");
        }
        if (type == CODE_TYPE_RESET_PASSWORD && !exists) {
            throw new CloudException(ERR_NO_USER, "This account does not exist");
        }
        // Six digits padded with zeros, so 42 gives "000042". A new request for the same type and
        // key replaces the earlier code.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        CodeRec rec = new CodeRec();
        rec.code = code;
        rec.expires = System.currentTimeMillis() + CODE_VALID_MS;
        codes.put(type + ":" + key, rec);
        save();
        final String text = "Verification code for " + userName.trim() + ": " + code;
        Log.i(TAG, text);
        post(() -> Toast.makeText(app, text, Toast.LENGTH_LONG).show());
        return code;
    }

    /** The pending verification code for userName (type 1 register, 3 reset password), or null. */
    public synchronized String lastVerifyCode(String countryCode, String userName, int type) {
        CodeRec rec = codes.get(type + ":" + accountKey(countryCode, userName));
        return rec == null ? null : rec.code;
    }

    private void useCode(String key, int type, String code) throws CloudException {
        CodeRec rec = codes.get(type + ":" + key);
        // A wrong code stays pending for another try. An expired code is removed and saved here,
        // because the caller throws before it reaches its own save.
        if (rec == null || code == null || !rec.code.equals(code.trim())) {
            throw new CloudException(ERR_CODE, "The verification code is wrong");
        }
        if (rec.expires < System.currentTimeMillis()) {
            codes.remove(type + ":" + key);
            save();
            throw new CloudException(ERR_CODE, "The verification code has expired, please get a new one");
        }
        codes.remove(type + ":" + key);
    }

    private static void checkPassword(String password) throws CloudException {
        if (password == null || password.length() < 6) {
            throw new CloudException(ERR_PARAM, "The password must have at least 6 characters");
        }
    }

    public synchronized User register(String countryCode, String userName, String password, String code) throws CloudException {
        if (TextUtils.isEmpty(userName)) {
            throw new CloudException(ERR_PARAM, "Please enter an e-mail address or a phone number");
        }
        String key = accountKey(countryCode, userName);
        if (findAccount(key) != null) {
            throw new CloudException(ERR_USER_EXISTS, "This account is already registered");
        }
        // The password is checked before the code is used, so a too-short password does not use up
        // the code.
        checkPassword(password);
        useCode(key, CODE_TYPE_REGISTER, code);
        Account a = new Account();
        a.uid = newId("ay", 18);
        a.countryCode = countryCode == null ? "" : countryCode.replaceAll("[^0-9]", "");
        if (isEmail(userName.trim())) {
            a.email = userName.trim();
        } else {
            // Phone accounts store the whole "countryCode-digits" key, so key() gives back exactly
            // what accountKey builds.
            a.mobile = key;
        }
        a.passwordHash = hash(a.uid, password);
        a.timezoneId = TimeZone.getDefault().getID();
        a.sid = newId("", 32);
        accounts.put(a.uid, a);
        sessionSid = a.sid;
        needLoginFired = false;
        save();
        // isShare on the cached beans depends on who is signed in, so it is recomputed on each
        // sign-in.
        refreshDeviceFlags();
        return a.toUser();
    }

    public synchronized User login(String countryCode, String userName, String password) throws CloudException {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            throw new CloudException(ERR_PARAM, "Please enter the account and the password");
        }
        Account a = findAccountByName(countryCode, userName);
        if (a == null) {
            throw new CloudException(ERR_NO_USER, "This account does not exist, please register first");
        }
        if (!a.passwordHash.equals(hash(a.uid, password))) {
            throw new CloudException(ERR_PASSWORD, "Incorrect account or password");
        }
        a.sid = newId("", 32);
        sessionSid = a.sid;
        needLoginFired = false;
        save();
        refreshDeviceFlags();
        return a.toUser();
    }

    public synchronized void resetPassword(String countryCode, String userName, String code, String newPassword) throws CloudException {
        String key = accountKey(countryCode, userName);
        Account a = findAccount(key);
        if (a == null) {
            throw new CloudException(ERR_NO_USER, "This account does not exist");
        }
        checkPassword(newPassword);
        useCode(key, CODE_TYPE_RESET_PASSWORD, code);
        a.passwordHash = hash(a.uid, newPassword);
        // A new password ends the sessions of the account.
        a.sid = null;
        save();
    }

    public synchronized void logout() {
        Account a = currentAccount();
        if (a != null) {
            a.sid = null;
        }
        sessionSid = null;
        // Signed out on purpose: no need-login event for it.
        needLoginFired = true;
        save();
    }

    /** Deletes the signed-in account with its homes, devices, shares and timers. */
    public synchronized void cancelAccount() throws CloudException {
        Account a = requireAccount();
        // Iterates a copy because deleteDevice removes entries from devices. notify false means no
        // removal events are sent for these devices.
        for (DeviceRec d : new ArrayList<>(devices.values())) {
            if (a.uid.equals(d.ownerUid)) {
                deleteDevice(d.bean.devId, false);
            }
        }
        Iterator<ShareRec> it = shares.iterator();
        while (it.hasNext()) {
            ShareRec s = it.next();
            if (a.uid.equals(s.receiverUid) || a.uid.equals(s.ownerUid)) {
                it.remove();
            }
        }
        Iterator<HomeRec> hi = homes.values().iterator();
        while (hi.hasNext()) {
            if (a.uid.equals(hi.next().ownerUid)) {
                hi.remove();
            }
        }
        accounts.remove(a.uid);
        sessionSid = null;
        needLoginFired = true;
        save();
    }

    public synchronized void updateNickName(String nickName) throws CloudException {
        requireAccount().nickName = nickName;
        save();
    }

    public synchronized void updateTimeZone(String timezoneId) throws CloudException {
        if (TextUtils.isEmpty(timezoneId)) {
            throw new CloudException(ERR_PARAM, "No time zone given");
        }
        requireAccount().timezoneId = timezoneId;
        save();
    }

    public synchronized void updateHeadPic(String headPic) throws CloudException {
        requireAccount().headPic = headPic;
        save();
    }

    Account requireAccount() throws CloudException {
        if (!checkSession()) {
            throw new CloudException(ERR_SESSION, "Your session has expired, please sign in again");
        }
        return currentAccount();
    }

    /** A second local account found by e-mail or phone (for sharing). */
    synchronized Account otherAccount(String countryCode, String userName) {
        return findAccountByName(countryCode, userName);
    }

    synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    // ---------------------------------------------------------------- homes

    /** The homes of the signed-in account; a default home is made when it has none. */
    public synchronized List<HomeBean> homeList() throws CloudException {
        Account a = requireAccount();
        List<HomeBean> list = new ArrayList<>();
        for (HomeRec h : homes.values()) {
            if (a.uid.equals(h.ownerUid)) {
                list.add(homeBean(h));
            }
        }
        if (list.isEmpty()) {
            // The default home is saved on the first call that finds none, so later calls return
            // the same home id.
            list.add(homeBean(newHome(a, "My Home", 0, 0, "", new ArrayList<>())));
        }
        return list;
    }

    public synchronized HomeBean createHome(String name, double lon, double lat, String geoName, List<String> rooms) throws CloudException {
        Account a = requireAccount();
        if (TextUtils.isEmpty(name)) {
            throw new CloudException(ERR_PARAM, "The home needs a name");
        }
        HomeRec h = newHome(a, name, lon, lat, geoName, rooms);
        final long id = h.homeId;
        post(() -> {
            for (IThingHomeChangeListener l : homeChangeListeners) {
                l.onHomeAdded(id);
            }
        });
        return homeBean(h);
    }

    public synchronized HomeBean homeDetail(long homeId) throws CloudException {
        Account a = requireAccount();
        HomeRec h = homes.get(homeId);
        if (h == null || !a.uid.equals(h.ownerUid)) {
            throw new CloudException(ERR_NO_HOME, "This home does not exist");
        }
        return homeBean(h);
    }

    private HomeRec newHome(Account a, String name, double lon, double lat, String geoName, List<String> rooms) {
        HomeRec h = new HomeRec();
        // Home ids are the shared sequence plus 100000, so they are always above 100000 and never
        // collide with the -1 that homeOfToken passes.
        h.homeId = nextSeq() + 100000L;
        h.ownerUid = a.uid;
        h.name = name;
        h.lon = lon;
        h.lat = lat;
        h.geoName = geoName == null ? "" : geoName;
        h.rooms = rooms == null ? new ArrayList<>() : new ArrayList<>(rooms);
        homes.put(h.homeId, h);
        save();
        return h;
    }

    private HomeBean homeBean(HomeRec h) {
        HomeBean b = new HomeBean();
        b.setHomeId(h.homeId);
        b.setName(h.name);
        b.setGeoName(h.geoName);
        b.setLon(h.lon);
        b.setLat(h.lat);
        b.setRooms(new ArrayList<>(h.rooms));
        List<DeviceBean> owned = new ArrayList<>();
        for (DeviceRec d : devices.values()) {
            if (d.homeId == h.homeId) {
                owned.add(d.bean);
            }
        }
        b.setDeviceList(owned);
        List<DeviceBean> shared = new ArrayList<>();
        for (ShareRec s : shares) {
            DeviceRec d = devices.get(s.devId);
            // Every home of the receiving account lists the same shared devices.
            if (d != null && h.ownerUid.equals(s.receiverUid) && !shared.contains(d.bean)) {
                shared.add(d.bean);
            }
        }
        b.setSharedDeviceList(shared);
        return b;
    }

    /** The home a new device of the signed-in account goes to: homeId when it is one of its homes, else its first home. */
    synchronized long resolveHome(long homeId) throws CloudException {
        Account a = requireAccount();
        HomeRec h = homes.get(homeId);
        if (h != null && a.uid.equals(h.ownerUid)) {
            return homeId;
        }
        // Falls back through homeList, which makes a default home when there is none, so the
        // answer is always a home the account owns.
        return homeList().get(0).getHomeId();
    }

    /** A pairing token bound to a home of the signed-in account. */
    public synchronized String newActivatorToken(long homeId) throws CloudException {
        long home = resolveHome(homeId);
        String token = newId("", 8).toUpperCase(Locale.ROOT);
        tokens.put(token, home);
        save();
        return token;
    }

    /** The home a pairing token was issued for; a null token means the default home. */
    synchronized long homeOfToken(String token) throws CloudException {
        if (TextUtils.isEmpty(token)) {
            return resolveHome(-1);
        }
        Long home = tokens.get(token);
        // A token whose home has since been deleted is refused, as is an unknown one.
        if (home == null || !homes.containsKey(home)) {
            throw new CloudException("TOKEN_INVALID", "The pairing token is not valid, please request a new one");
        }
        return home;
    }

    public void addHomeChangeListener(IThingHomeChangeListener l) {
        if (l != null && !homeChangeListeners.contains(l)) {
            homeChangeListeners.add(l);
        }
    }

    public void removeHomeChangeListener(IThingHomeChangeListener l) {
        homeChangeListeners.remove(l);
    }

    public synchronized void addHomeStatusListener(long homeId, IThingHomeStatusListener l) {
        addTo(homeStatusListeners, homeId, l);
    }

    public synchronized void removeHomeStatusListener(long homeId, IThingHomeStatusListener l) {
        List<IThingHomeStatusListener> list = homeStatusListeners.get(homeId);
        if (list != null) {
            list.remove(l);
        }
    }

    public synchronized void addHomeDeviceListener(long homeId, IThingHomeDeviceStatusListener l) {
        addTo(homeDeviceListeners, homeId, l);
    }

    public synchronized void removeHomeDeviceListener(long homeId, IThingHomeDeviceStatusListener l) {
        List<IThingHomeDeviceStatusListener> list = homeDeviceListeners.get(homeId);
        if (list != null) {
            list.remove(l);
        }
    }

    private static <K, V> void addTo(Map<K, List<V>> map, K key, V value) {
        if (value == null) {
            return;
        }
        List<V> list = map.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(key, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    /** The homes whose listeners hear about a device: its own home and the homes of the accounts it is shared with. */
    private List<Long> homesSeeing(String devId) {
        List<Long> ids = new ArrayList<>();
        DeviceRec d = devices.get(devId);
        if (d == null) {
            return ids;
        }
        // The device's own home comes first, then every home of each receiver. A receiver with no
        // home hears nothing through home listeners.
        ids.add(d.homeId);
        for (ShareRec s : shares) {
            if (s.devId.equals(devId)) {
                for (HomeRec h : homes.values()) {
                    if (h.ownerUid.equals(s.receiverUid) && !ids.contains(h.homeId)) {
                        ids.add(h.homeId);
                    }
                }
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- devices

    /** The live bean of a device the signed-in account owns or has been shared, else null. */
    public synchronized DeviceBean deviceBean(String devId) {
        DeviceRec d = visibleDevice(devId);
        return d == null ? null : d.bean;
    }

    /** All devices the signed-in account owns or has been shared. */
    public synchronized List<DeviceBean> deviceBeans() {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceRec d : devices.values()) {
            if (visibleDevice(d.bean.devId) != null) {
                list.add(d.bean);
            }
        }
        return list;
    }

    synchronized DeviceRec visibleDevice(String devId) {
        if (devId == null) {
            return null;
        }
        DeviceRec d = devices.get(devId);
        Account a = currentAccount();
        // With nobody signed in, nothing is visible, so deviceBean gives null and deviceBeans
        // gives an empty list after sign-out.
        if (d == null || a == null) {
            return null;
        }
        if (a.uid.equals(d.ownerUid) || isSharedWith(devId, a.uid)) {
            return d;
        }
        return null;
    }

    synchronized DeviceRec requireDevice(String devId) throws CloudException {
        requireAccount();
        DeviceRec d = visibleDevice(devId);
        if (d == null) {
            throw new CloudException(ERR_NO_DEVICE, "The device does not exist or has been removed");
        }
        return d;
    }

    synchronized DeviceRec requireOwnDevice(String devId) throws CloudException {
        DeviceRec d = requireDevice(devId);
        if (!d.ownerUid.equals(currentUid())) {
            throw new CloudException(ERR_NO_PERMISSION, "Only the owner of the device can do this");
        }
        return d;
    }

    private boolean isSharedWith(String devId, String uid) {
        for (ShareRec s : shares) {
            if (s.devId.equals(devId) && s.receiverUid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** Sets isShare on each cached bean for the signed-in account. */
    synchronized void refreshDeviceFlags() {
        String uid = currentUid();
        for (DeviceRec d : devices.values()) {
            d.bean.isShare = uid != null && !uid.equals(d.ownerUid);
        }
    }

    /**
     * Creates a device of productId in a home of the signed-in account, as a successful pairing
     * does, and tells the home listeners. uuid and mac may be null (then they are made up).
     */
    public synchronized DeviceBean createDevice(String productId, long homeId, String uuid, String mac, boolean bleOnly) throws CloudException {
        Account a = requireAccount();
        if (TextUtils.isEmpty(productId)) {
            throw new CloudException(ERR_PARAM, "No product id for the new device");
        }
        long home = resolveHome(homeId);
        ProductCatalog.Product p = ProductCatalog.get(productId);
        DeviceRec d = new DeviceRec();
        d.ownerUid = a.uid;
        d.homeId = home;
        d.bleOnly = bleOnly;
        DeviceBean b = d.bean;
        b.devId = newId("vd", 20);
        b.productId = productId;
        // Counts the account's devices of the same product already present: with two of them, same
        // is 3 and the name gets " 3".
        int same = 1;
        for (DeviceRec o : devices.values()) {
            if (a.uid.equals(o.ownerUid) && productId.equals(o.bean.productId)) {
                same++;
            }
        }
        b.name = same == 1 ? p.name : p.name + " " + same;
        b.setSchema(p.schema);
        b.setIconUrl(p.iconUrl);
        b.setDeviceCategory(p.category);
        b.setProductVer(p.productVer);
        b.setI18nTime(System.currentTimeMillis() / 1000);
        b.setTime(System.currentTimeMillis() / 1000);
        b.setUuid(TextUtils.isEmpty(uuid) ? newId("", 16) : uuid);
        b.setMac(TextUtils.isEmpty(mac) ? newMac() : mac);
        b.setIp(bleOnly ? "" : lanAddressForDevice());
        b.setTimezoneId(a.timezoneId);
        b.setOwnerId(String.valueOf(home));
        b.setIsOnline(true);
        b.setCloudOnline(!bleOnly);
        b.setLanOnline(!bleOnly);
        b.isShare = false;
        // A Bluetooth-only device reports a Bluetooth module (type 1), any other a Wi-Fi module
        // (type 0); both report an MCU (type 9), all at FACTORY_FIRMWARE.
        d.firmware.put(bleOnly ? 1 : 0, FACTORY_FIRMWARE);
        d.firmware.put(9, FACTORY_FIRMWARE);
        devices.put(b.devId, d);
        save();
        final String devId = b.devId;
        post(() -> {
            for (IThingHomeStatusListener l : listeners(homeStatusListeners, home)) {
                l.onDeviceAdded(devId);
            }
        });
        return b;
    }

    /** Merges the dps into the cached bean, then echoes them to the device's listeners. */
    public synchronized void publishDps(String devId, String dpsJson, Runnable onAccepted) throws CloudException {
        DeviceRec d = requireDevice(devId);
        JSONObject parsed;
        try {
            parsed = JSON.parseObject(dpsJson);
        } catch (RuntimeException e) {
            throw new CloudException(ERR_PARAM, "The command is not a JSON object: " + dpsJson);
        }
        if (parsed == null || parsed.isEmpty()) {
            throw new CloudException(ERR_PARAM, "The command holds no dps");
        }
        Map<String, Object> changed = merge(d, parsed);
        save();
        // onAccepted is posted before the dp report, so the sender's success runs before the echo
        // on the main thread. The echo holds every dp of the command, even those whose value did
        // not change.
        if (onAccepted != null) {
            post(onAccepted);
        }
        reportDps(devId, JSON.toJSONString(changed));
    }

    /**
     * A report sent by the device itself (for example a finished cleaning run): merged, logged and
     * echoed like a command, without a session check. For tests and simulations.
     */
    public synchronized void reportFromDevice(String devId, String dpsJson) {
        DeviceRec d = devices.get(devId);
        JSONObject parsed = dpsJson == null ? null : JSON.parseObject(dpsJson);
        if (d == null || parsed == null || parsed.isEmpty()) {
            return;
        }
        Map<String, Object> changed = merge(d, parsed);
        save();
        reportDps(devId, JSON.toJSONString(changed));
    }

    private Map<String, Object> merge(DeviceRec d, JSONObject parsed) {
        Map<String, Object> changed = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : parsed.entrySet()) {
            Object v = plain(e.getValue());
            d.bean.dps.put(e.getKey(), v);
            changed.put(e.getKey(), v);
            DpLog log = new DpLog();
            log.id = String.valueOf(nextSeq());
            log.time = now;
            log.dpId = e.getKey();
            log.value = v;
            d.log.add(log);
        }
        // The log keeps the newest MAX_LOG entries, dropping the oldest first. One command with
        // many dps can push out several old entries at once.
        while (d.log.size() > DeviceRec.MAX_LOG) {
            d.log.remove(0);
        }
        return changed;
    }

    /** The dp log of a device (oldest first). */
    synchronized List<DpLog> dpLog(String devId) throws CloudException {
        // Returns a copy, so CloudApi can filter and reverse it without holding the lock.
        return new ArrayList<>(requireDevice(devId).log);
    }

    /** Deletes dp log entries by id; returns how many went. */
    synchronized int deleteDpLog(String devId, List<String> ids) throws CloudException {
        DeviceRec d = requireDevice(devId);
        int n = 0;
        Iterator<DpLog> it = d.log.iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().id)) {
                it.remove();
                n++;
            }
        }
        save();
        return n;
    }

    /** Reports the current values of dpIds (all dps when the list is empty) to the device's listeners. */
    public synchronized void reportDps(String devId, List<String> dpIds, Runnable onAccepted) throws CloudException {
        DeviceRec d = requireDevice(devId);
        if (onAccepted != null) {
            post(onAccepted);
        }
        Map<String, Object> report = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : d.bean.dps.entrySet()) {
            if (dpIds == null || dpIds.isEmpty() || dpIds.contains(e.getKey())) {
                report.put(e.getKey(), e.getValue());
            }
        }
        // When the device holds none of the asked dps, no report is sent, though onAccepted still
        // runs.
        if (!report.isEmpty()) {
            reportDps(devId, JSON.toJSONString(report));
        }
    }

    private void reportDps(final String devId, final String dpStr) {
        final List<IDevListener> devs = listeners(devListeners, devId);
        final List<IThingHomeDeviceStatusListener> homeLs = new ArrayList<>();
        for (long h : homesSeeing(devId)) {
            homeLs.addAll(listeners(homeDeviceListeners, h));
        }
        post(() -> {
            for (IDevListener l : devs) {
                l.onDpUpdate(devId, dpStr);
            }
            for (IThingHomeDeviceStatusListener l : homeLs) {
                l.onDeviceDpUpdate(devId, dpStr);
            }
        });
    }

    /** Numbers as Integer (or Long when they do not fit), decimals as Double; other values as parsed. */
    private static Object plain(Object v) {
        if (v instanceof BigDecimal) {
            BigDecimal d = (BigDecimal) v;
            // Only a decimal with no fraction digits becomes an integer type: 1E+3 gives Integer
            // 1000, while 2.50 gives Double 2.5 and 1.0 stays Double 1.0, since its scale is 1.
            if (d.scale() <= 0) {
                try {
                    return d.intValueExact();
                } catch (ArithmeticException e) {
                    return d.longValue();
                }
            }
            return d.doubleValue();
        }
        return v;
    }

    public synchronized void renameDevice(String devId, String name) throws CloudException {
        DeviceRec d = requireOwnDevice(devId);
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            throw new CloudException(ERR_PARAM, "The name must not be empty");
        }
        d.bean.name = name.trim();
        save();
        fireDevInfoUpdate(devId);
    }

    void fireDevInfoUpdate(final String devId) {
        final List<IDevListener> devs = listeners(devListeners, devId);
        final List<IThingHomeDeviceStatusListener> homeLs = new ArrayList<>();
        for (long h : homesSeeing(devId)) {
            homeLs.addAll(listeners(homeDeviceListeners, h));
        }
        post(() -> {
            for (IDevListener l : devs) {
                l.onDevInfoUpdate(devId);
            }
            for (IThingHomeDeviceStatusListener l : homeLs) {
                l.onDeviceInfoUpdate(devId);
            }
        });
    }

    /** The device going on- or offline, told to its listeners (also for tests and simulations). */
    public void fireStatus(final String devId, final boolean online) {
        DeviceRec d = devices.get(devId);
        if (d != null) {
            // No save() follows, so this online flag reaches the file only with the next change
            // that saves.
            d.bean.setIsOnline(online);
        }
        final List<IDevListener> devs = listeners(devListeners, devId);
        final List<IThingHomeDeviceStatusListener> homeLs = new ArrayList<>();
        for (long h : homesSeeing(devId)) {
            homeLs.addAll(listeners(homeDeviceListeners, h));
        }
        post(() -> {
            for (IDevListener l : devs) {
                l.onStatusChanged(devId, online);
            }
            for (IThingHomeDeviceStatusListener l : homeLs) {
                l.onDeviceStatusChanged(devId, online);
            }
        });
    }

    /** Removes an owned device (resetFactory also clears what it stored), or leaves a shared one. */
    public synchronized void removeDevice(String devId, boolean reset) throws CloudException {
        DeviceRec d = requireDevice(devId);
        if (!d.ownerUid.equals(currentUid())) {
            // A receiver removing a device only leaves the share; reset is ignored, and the
            // owner's record stays.
            removeReceivedShare(devId);
            return;
        }
        if (reset) {
            d.bean.dps.clear();
            d.props.clear();
        }
        deleteDevice(devId, true);
        save();
    }

    private void deleteDevice(final String devId, boolean notify) {
        // The homes and listeners are read first, because homesSeeing needs the device and its
        // shares, which are removed below.
        final List<Long> homeIds = homesSeeing(devId);
        final List<IDevListener> devs = listeners(devListeners, devId);
        devices.remove(devId);
        Iterator<ShareRec> it = shares.iterator();
        while (it.hasNext()) {
            if (it.next().devId.equals(devId)) {
                it.remove();
            }
        }
        Iterator<TimerRec> ti = timers.iterator();
        while (ti.hasNext()) {
            if (ti.next().devId.equals(devId)) {
                ti.remove();
            }
        }
        if (!notify) {
            return;
        }
        final List<IThingHomeStatusListener> homeLs = new ArrayList<>();
        for (long h : homeIds) {
            homeLs.addAll(listeners(homeStatusListeners, h));
        }
        post(() -> {
            for (IDevListener l : devs) {
                l.onRemoved(devId);
            }
            for (IThingHomeStatusListener l : homeLs) {
                l.onDeviceRemoved(devId);
            }
        });
    }

    public synchronized void saveProperty(String devId, String key, String value) throws CloudException {
        DeviceRec d = requireDevice(devId);
        if (TextUtils.isEmpty(key)) {
            throw new CloudException(ERR_PARAM, "The property needs a key");
        }
        d.props.put(key, value);
        save();
    }

    public synchronized Map<String, String> properties(String devId) throws CloudException {
        return new HashMap<>(requireDevice(devId).props);
    }

    /** One entry per device handle: two handles with the same listener both get the reports. */
    synchronized void addDevListener(String devId, IDevListener l) {
        if (l == null) {
            return;
        }
        List<IDevListener> list = devListeners.get(devId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            devListeners.put(devId, list);
        }
        list.add(l);
    }

    synchronized void removeDevListener(String devId, IDevListener l) {
        List<IDevListener> list = devListeners.get(devId);
        if (list != null) {
            list.remove(l);
        }
    }

    private static <K, V> List<V> listeners(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    // ---------------------------------------------------------------- firmware

    /** The version the cloud offers for a firmware type: the system property calverex.ota.latest, else 1.1.0. */
    static String latestFirmware() {
        String v = System.getProperty("calverex.ota.latest");
        return TextUtils.isEmpty(v) ? "1.1.0" : v;
    }

    synchronized Map<Integer, String> firmware(String devId) throws CloudException {
        return new LinkedHashMap<>(requireDevice(devId).firmware);
    }

    synchronized void setFirmware(String devId, int type, String version) {
        DeviceRec d = devices.get(devId);
        if (d != null) {
            d.firmware.put(type, version);
            save();
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i], 0) : 0;
            int q = i < y.length ? parseIntOr(y[i], 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parseIntOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- shares

    /** Shares devIds of the signed-in account with another local account; returns the member record. */
    public synchronized ShareRec addShare(String countryCode, String userName, List<String> devIds) throws CloudException {
        Account me = requireAccount();
        Account other = otherAccount(countryCode, userName);
        if (other == null) {
            throw new CloudException(ERR_NO_USER, "No account is registered under " + userName);
        }
        if (other.uid.equals(me.uid)) {
            throw new CloudException(ERR_PARAM, "You cannot share a device with yourself");
        }
        if (devIds == null || devIds.isEmpty()) {
            throw new CloudException(ERR_PARAM, "No device to share");
        }
        long memberId = memberIdOf(me.uid, other.uid);
        for (String devId : devIds) {
            // Every id is checked before any share is added, so one foreign or unknown device adds
            // nothing.
            requireOwnDevice(devId);
        }
        for (String devId : devIds) {
            if (!isSharedWith(devId, other.uid)) {
                ShareRec s = new ShareRec();
                s.memberId = memberId;
                s.devId = devId;
                s.ownerUid = me.uid;
                s.receiverUid = other.uid;
                shares.add(s);
            }
        }
        save();
        ShareRec r = new ShareRec();
        r.memberId = memberId;
        r.ownerUid = me.uid;
        r.receiverUid = other.uid;
        // This record is not stored. It carries only the first device, to build the member bean
        // returned to the caller.
        r.devId = devIds.get(0);
        return r;
    }

    private long memberIdOf(String ownerUid, String receiverUid) {
        for (ShareRec s : shares) {
            if (s.ownerUid.equals(ownerUid) && s.receiverUid.equals(receiverUid)) {
                return s.memberId;
            }
        }
        return nextSeq() + 500000L;
    }

    /** The members a device of the signed-in account is shared with. */
    public synchronized List<ShareRec> sharesOf(String devId) throws CloudException {
        requireOwnDevice(devId);
        List<ShareRec> list = new ArrayList<>();
        for (ShareRec s : shares) {
            if (s.devId.equals(devId)) {
                list.add(s);
            }
        }
        return list;
    }

    public synchronized void disableShare(String devId, long memberId) throws CloudException {
        requireOwnDevice(devId);
        boolean found = false;
        Iterator<ShareRec> it = shares.iterator();
        while (it.hasNext()) {
            ShareRec s = it.next();
            if (s.devId.equals(devId) && s.memberId == memberId) {
                it.remove();
                found = true;
            }
        }
        if (!found) {
            throw new CloudException(ERR_PARAM, "The device is not shared with this member");
        }
        save();
    }

    /** Ends every share of the signed-in account with one member. */
    public synchronized void removeMember(long memberId) throws CloudException {
        Account me = requireAccount();
        boolean found = false;
        Iterator<ShareRec> it = shares.iterator();
        while (it.hasNext()) {
            ShareRec s = it.next();
            if (s.memberId == memberId && (s.ownerUid.equals(me.uid) || s.receiverUid.equals(me.uid))) {
                it.remove();
                found = true;
            }
        }
        if (!found) {
            throw new CloudException(ERR_PARAM, "There is no such share member");
        }
        save();
    }

    /** The receiver drops a device shared with them. */
    public synchronized void removeReceivedShare(final String devId) throws CloudException {
        Account me = requireAccount();
        boolean found = false;
        Iterator<ShareRec> it = shares.iterator();
        while (it.hasNext()) {
            ShareRec s = it.next();
            if (s.devId.equals(devId) && s.receiverUid.equals(me.uid)) {
                it.remove();
                found = true;
            }
        }
        if (!found) {
            throw new CloudException(ERR_NO_DEVICE, "This device is not shared with you");
        }
        save();
        final List<IDevListener> devs = listeners(devListeners, devId);
        final List<IThingHomeStatusListener> homeLs = new ArrayList<>();
        for (HomeRec h : homes.values()) {
            if (h.ownerUid.equals(me.uid)) {
                homeLs.addAll(listeners(homeStatusListeners, h.homeId));
            }
        }
        post(() -> {
            for (IDevListener l : devs) {
                l.onRemoved(devId);
            }
            for (IThingHomeStatusListener l : homeLs) {
                l.onDeviceRemoved(devId);
            }
        });
    }

    // ---------------------------------------------------------------- timers

    public synchronized TimerRec addTimer(String taskName, String devId, String actions, String loops, int status, boolean appPush) throws CloudException {
        requireDevice(devId);
        TimerRec t = new TimerRec();
        t.timerId = nextSeq() + 900000L;
        t.taskName = taskName == null ? "" : taskName;
        t.devId = devId;
        applyTimer(t, actions, loops, status, appPush);
        timers.add(t);
        save();
        return t;
    }

    public synchronized void updateTimer(long timerId, String devId, String actions, String loops, int status, boolean appPush) throws CloudException {
        requireDevice(devId);
        TimerRec t = timer(timerId, devId);
        applyTimer(t, actions, loops, status, appPush);
        save();
    }

    private static void applyTimer(TimerRec t, String actions, String loops, int status, boolean appPush) throws CloudException {
        JSONObject a;
        try {
            a = JSON.parseObject(actions);
        } catch (RuntimeException e) {
            a = null;
        }
        // For example, actions {"time":"08:30","dps":{"1":true}} stores time "08:30" and value
        // {"1":true}. An empty loops becomes "0000000".
        if (a == null || TextUtils.isEmpty(a.getString("time"))) {
            throw new CloudException(ERR_PARAM, "The timer needs a time");
        }
        t.time = a.getString("time");
        JSONObject dps = a.getJSONObject("dps");
        t.value = dps == null ? "{}" : dps.toJSONString();
        t.loops = TextUtils.isEmpty(loops) ? "0000000" : loops;
        t.status = status;
        t.appPush = appPush;
    }

    private TimerRec timer(long timerId, String devId) throws CloudException {
        for (TimerRec t : timers) {
            if (t.timerId == timerId && t.devId.equals(devId)) {
                return t;
            }
        }
        throw new CloudException(ERR_PARAM, "There is no such timer");
    }

    /** op "OPEN" turns the timers on, "CLOSE" off, anything else (or null) deletes them. */
    public synchronized void updateTimerStatus(String devId, List<String> timerIds, String op) throws CloudException {
        requireDevice(devId);
        if (timerIds == null || timerIds.isEmpty()) {
            throw new CloudException(ERR_PARAM, "No timer given");
        }
        List<TimerRec> hit = new ArrayList<>();
        // All ids are looked up before anything changes, so an unknown id leaves every timer as it
        // was.
        for (String id : timerIds) {
            hit.add(timer(Long.parseLong(id.trim()), devId));
        }
        for (TimerRec t : hit) {
            if ("OPEN".equals(op)) {
                t.status = 1;
            } else if ("CLOSE".equals(op)) {
                t.status = 0;
            } else {
                timers.remove(t);
            }
        }
        save();
    }

    public synchronized List<TimerRec> timers(String taskName, String devId) throws CloudException {
        requireDevice(devId);
        List<TimerRec> list = new ArrayList<>();
        for (TimerRec t : timers) {
            if (t.devId.equals(devId) && (taskName == null || taskName.equals(t.taskName))) {
                list.add(t);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- feedback

    /** Feedback items of the signed-in account, kept locally, oldest first. */
    public synchronized List<JSONObject> feedback() {
        String uid = currentUid();
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = JSON.parseArray(prefs.getString("feedback", "[]"));
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (uid != null && uid.equals(o.getString("uid"))) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized JSONObject addFeedback(String type, String content, String contact) throws CloudException {
        Account a = requireAccount();
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            throw new CloudException(ERR_PARAM, "Please describe the problem");
        }
        JSONArray all = JSON.parseArray(prefs.getString("feedback", "[]"));
        JSONObject o = new JSONObject();
        o.put("id", nextSeq());
        o.put("uid", a.uid);
        o.put("type", type == null ? "" : type);
        o.put("content", content.trim());
        o.put("contact", contact == null ? "" : contact);
        o.put("time", System.currentTimeMillis());
        all.add(o);
        // Feedback lives under its own preferences key, outside save(). save() still runs, so the
        // advanced sequence is kept.
        prefs.edit().putString("feedback", all.toJSONString()).apply();
        save();
        return o;
    }

    // ---------------------------------------------------------------- uploaded files

    /**
     * Keeps a file the signed-in account uploads (FileUploader) under <files>/calverex_uploads; the answer
     * is the cloud key it is kept under: "<bizType>/<contentType>/<uid>-<seq>-<name>".
     */
    public synchronized String storeUpload(String bizType, String contentType, String name, byte[] data) throws CloudException {
        Account a = requireAccount();
        if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(name) || data == null || data.length == 0) {
            throw new CloudException(ERR_PARAM, "Nothing to upload");
        }
        // For example, bizType "avatar", contentType "image/png", name "a.png" and sequence 57
        // give "avatar/image/png/<uid>-57-a.png". A slash in contentType adds a folder level under
        // calverex_uploads.
        String key = bizType + "/" + contentType + "/" + a.uid + "-" + nextSeq() + "-" + name;
        java.io.File target = uploadedFile(key);
        try {
            java.nio.file.Files.createDirectories(target.getParentFile().toPath());
            java.nio.file.Files.write(target.toPath(), data);
        } catch (java.io.IOException e) {
            throw new CloudException("UPLOAD_FAILED", "Cannot store the file: " + e.getMessage());
        }
        save();
        return key;
    }

    /** Where the file uploaded under the cloud key is kept. */
    public java.io.File uploadedFile(String key) {
        return new java.io.File(new java.io.File(app.getFilesDir(), "calverex_uploads"), key);
    }

    // ---------------------------------------------------------------- helpers

    synchronized long nextSeq() {
        return ++seq;
    }

    String newId(String prefix, int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(prefix);
        while (sb.length() < length) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** A random, locally administered MAC address. */
    String newMac() {
        byte[] b = new byte[6];
        random.nextBytes(b);
        // Clears the multicast bit and sets the locally administered bit of the first byte: 0xFF
        // becomes 0xFE.
        b[0] = (byte) ((b[0] & 0xFC) | 0x02);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.ROOT, "%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The address a device that joined the phone's Wi-Fi gets: the phone's own IPv4 network with
     * another host number; empty when the phone has no IPv4 network.
     */
    String lanAddressForDevice() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> as = ni.getInetAddresses();
                while (as.hasMoreElements()) {
                    InetAddress ia = as.nextElement();
                    if (ia instanceof Inet4Address && ia.isSiteLocalAddress()) {
                        byte[] b = ia.getAddress();
                        // The host number is 2 to 251, moved up by one when it equals the phone's
                        // own last byte.
                        int host = 2 + random.nextInt(250);
                        if (host == (b[3] & 0xFF)) {
                            host = host == 252 ? 251 : host + 1;
                        }
                        return (b[0] & 0xFF) + "." + (b[1] & 0xFF) + "." + (b[2] & 0xFF) + "." + host;
                    }
                }
            }
        } catch (Exception e) {
            log("no network address: " + e);
        }
        return "";
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Salting with the uid means two accounts with the same password store different
            // hashes; login and resetPassword compare these hex texts.
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format(Locale.ROOT, "%02x", x & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- persistence

    private void load() {
        seq = prefs.getLong("seq", 0);
        sessionSid = prefs.getString("session", null);
        JSONArray arr = JSON.parseArray(prefs.getString("accounts", "[]"));
        for (int i = 0; i < arr.size(); i++) {
            Account a = Account.from(arr.getJSONObject(i));
            accounts.put(a.uid, a);
        }
        arr = JSON.parseArray(prefs.getString("homes", "[]"));
        for (int i = 0; i < arr.size(); i++) {
            HomeRec h = HomeRec.from(arr.getJSONObject(i));
            homes.put(h.homeId, h);
        }
        arr = JSON.parseArray(prefs.getString("devices", "[]"));
        for (int i = 0; i < arr.size(); i++) {
            DeviceRec d = DeviceRec.from(arr.getJSONObject(i));
            devices.put(d.bean.devId, d);
        }
        arr = JSON.parseArray(prefs.getString("shares", "[]"));
        for (int i = 0; i < arr.size(); i++) {
            shares.add(ShareRec.from(arr.getJSONObject(i)));
        }
        arr = JSON.parseArray(prefs.getString("timers", "[]"));
        for (int i = 0; i < arr.size(); i++) {
            timers.add(TimerRec.from(arr.getJSONObject(i)));
        }
        // Codes come back with their expiry. An expired code is dropped only when someone tries to
        // use it.
        JSONObject c = JSON.parseObject(prefs.getString("codes", "{}"));
        for (String k : c.keySet()) {
            JSONObject o = c.getJSONObject(k);
            CodeRec r = new CodeRec();
            r.code = o.getString("code");
            r.expires = o.getLongValue("expires");
            codes.put(k, r);
        }
        JSONObject t = JSON.parseObject(prefs.getString("tokens", "{}"));
        for (String k : t.keySet()) {
            tokens.put(k, t.getLong(k));
        }
    }

    synchronized void save() {
        JSONArray acc = new JSONArray();
        for (Account a : accounts.values()) {
            acc.add(a.toJson());
        }
        JSONArray hs = new JSONArray();
        for (HomeRec h : homes.values()) {
            hs.add(h.toJson());
        }
        JSONArray ds = new JSONArray();
        for (DeviceRec d : devices.values()) {
            ds.add(d.toJson());
        }
        JSONArray ss = new JSONArray();
        for (ShareRec s : shares) {
            ss.add(s.toJson());
        }
        JSONArray ts = new JSONArray();
        for (TimerRec t : timers) {
            ts.add(t.toJson());
        }
        JSONObject cs = new JSONObject();
        for (Map.Entry<String, CodeRec> e : codes.entrySet()) {
            JSONObject o = new JSONObject();
            o.put("code", e.getValue().code);
            o.put("expires", e.getValue().expires);
            cs.put(e.getKey(), o);
        }
        JSONObject tk = new JSONObject();
        tk.putAll(tokens);
        prefs.edit()
                .putLong("seq", seq)
                .putString("session", sessionSid)
                .putString("accounts", acc.toJSONString())
                .putString("homes", hs.toJSONString())
                .putString("devices", ds.toJSONString())
                .putString("shares", ss.toJSONString())
                .putString("timers", ts.toJSONString())
                .putString("codes", cs.toJSONString())
                .putString("tokens", tk.toJSONString())
                .apply();
    }

    // ---------------------------------------------------------------- records

    static final class Account {
        String uid;
        String sid;
        String countryCode;
        String email;
        String mobile;
        String passwordHash;
        String nickName;
        String headPic;
        String timezoneId;

        String key() {
            return email != null ? email.toLowerCase(Locale.ROOT) : mobile;
        }

        User toUser() {
            User u = new User();
            u.setUid(uid);
            u.setSid(sid);
            u.setEmail(email);
            u.setMobile(mobile);
            u.setPhoneCode(countryCode);
            u.setUsername(email != null ? email : mobile);
            u.setNickName(nickName);
            u.setHeadPic(headPic);
            u.setTimezoneId(timezoneId);
            return u;
        }

        JSONObject toJson() {
            JSONObject o = new JSONObject();
            o.put("uid", uid);
            o.put("sid", sid);
            o.put("countryCode", countryCode);
            o.put("email", email);
            o.put("mobile", mobile);
            o.put("passwordHash", passwordHash);
            o.put("nickName", nickName);
            o.put("headPic", headPic);
            o.put("timezoneId", timezoneId);
            return o;
        }

        static Account from(JSONObject o) {
            Account a = new Account();
            a.uid = o.getString("uid");
            a.sid = o.getString("sid");
            a.countryCode = o.getString("countryCode");
            a.email = o.getString("email");
            a.mobile = o.getString("mobile");
            a.passwordHash = o.getString("passwordHash");
            a.nickName = o.getString("nickName");
            a.headPic = o.getString("headPic");
            a.timezoneId = o.getString("timezoneId");
            return a;
        }
    }

    static final class HomeRec {
        long homeId;
        String ownerUid;
        String name;
        String geoName;
        double lon;
        double lat;
        List<String> rooms = new ArrayList<>();

        JSONObject toJson() {
            JSONObject o = new JSONObject();
            o.put("homeId", homeId);
            o.put("ownerUid", ownerUid);
            o.put("name", name);
            o.put("geoName", geoName);
            o.put("lon", lon);
            o.put("lat", lat);
            o.put("rooms", new JSONArray(new ArrayList<>(rooms)));
            return o;
        }

        static HomeRec from(JSONObject o) {
            HomeRec h = new HomeRec();
            h.homeId = o.getLongValue("homeId");
            h.ownerUid = o.getString("ownerUid");
            h.name = o.getString("name");
            h.geoName = o.getString("geoName");
            h.lon = o.getDoubleValue("lon");
            h.lat = o.getDoubleValue("lat");
            JSONArray r = o.getJSONArray("rooms");
            if (r != null) {
                for (int i = 0; i < r.size(); i++) {
                    h.rooms.add(r.getString(i));
                }
            }
            return h;
        }
    }

    /** One dp change of a device. */
    static final class DpLog {
        String id;
        long time;
        String dpId;
        Object value;

        JSONObject toJson() {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("time", time);
            o.put("dpId", dpId);
            o.put("value", value);
            return o;
        }

        static DpLog from(JSONObject o) {
            DpLog l = new DpLog();
            l.id = o.getString("id");
            l.time = o.getLongValue("time");
            l.dpId = o.getString("dpId");
            l.value = plain(o.get("value"));
            return l;
        }
    }

    static final class DeviceRec {
        static final int MAX_LOG = 1000;
        final DeviceBean bean = new DeviceBean();
        final List<DpLog> log = new ArrayList<>();
        String ownerUid;
        long homeId;
        boolean bleOnly;
        final Map<String, String> props = new LinkedHashMap<>();
        /** Firmware type (0 Wi-Fi module, 1 BLE module, 9 MCU) to current version. */
        final Map<Integer, String> firmware = new LinkedHashMap<>();

        JSONObject toJson() {
            JSONObject o = new JSONObject();
            o.put("devId", bean.devId);
            o.put("productId", bean.productId);
            o.put("name", bean.name);
            // The dps are stored as a JSON text inside the record, and from() parses them back
            // through plain, so numbers reload with the same types as the live values.
            o.put("dps", JSON.toJSONString(bean.dps));
            o.put("online", bean.getIsOnline());
            o.put("iconUrl", bean.getIconUrl());
            o.put("schema", bean.getSchema());
            o.put("i18nTime", bean.getI18nTime());
            o.put("productVer", bean.getProductVer());
            o.put("time", bean.getTime());
            o.put("category", bean.getDeviceCategory());
            o.put("uuid", bean.getUuid());
            o.put("ip", bean.getIp());
            o.put("mac", bean.getMac());
            o.put("timezoneId", bean.getTimezoneId());
            o.put("ownerUid", ownerUid);
            o.put("homeId", homeId);
            o.put("bleOnly", bleOnly);
            o.put("props", new JSONObject(new LinkedHashMap<>(props)));
            JSONObject fw = new JSONObject();
            for (Map.Entry<Integer, String> e : firmware.entrySet()) {
                fw.put(String.valueOf(e.getKey()), e.getValue());
            }
            o.put("firmware", fw);
            JSONArray lg = new JSONArray();
            for (DpLog l : log) {
                lg.add(l.toJson());
            }
            o.put("log", lg);
            return o;
        }

        static DeviceRec from(JSONObject o) {
            DeviceRec d = new DeviceRec();
            DeviceBean b = d.bean;
            b.devId = o.getString("devId");
            b.productId = o.getString("productId");
            b.name = o.getString("name");
            JSONObject dps = JSON.parseObject(o.getString("dps"));
            if (dps != null) {
                for (Map.Entry<String, Object> e : dps.entrySet()) {
                    b.dps.put(e.getKey(), plain(e.getValue()));
                }
            }
            b.setIsOnline(o.getBooleanValue("online"));
            b.setIconUrl(o.getString("iconUrl"));
            b.setSchema(o.getString("schema"));
            b.setI18nTime(o.getLongValue("i18nTime"));
            b.setProductVer(o.getString("productVer"));
            b.setTime(o.getLongValue("time"));
            b.setDeviceCategory(o.getString("category"));
            b.setUuid(o.getString("uuid"));
            b.setIp(o.getString("ip"));
            b.setMac(o.getString("mac"));
            b.setTimezoneId(o.getString("timezoneId"));
            d.ownerUid = o.getString("ownerUid");
            d.homeId = o.getLongValue("homeId");
            d.bleOnly = o.getBooleanValue("bleOnly");
            // ownerId and the cloud and LAN online flags are not saved; they are rebuilt from
            // homeId and bleOnly on load.
            b.setOwnerId(String.valueOf(d.homeId));
            b.setCloudOnline(!d.bleOnly);
            b.setLanOnline(!d.bleOnly);
            JSONObject props = o.getJSONObject("props");
            if (props != null) {
                for (String k : props.keySet()) {
                    d.props.put(k, props.getString(k));
                }
            }
            JSONObject fw = o.getJSONObject("firmware");
            if (fw != null) {
                for (String k : fw.keySet()) {
                    // JSON object keys are text, so firmware types are saved as strings and parsed
                    // back to Integer here.
                    d.firmware.put(Integer.parseInt(k), fw.getString(k));
                }
            }
            JSONArray lg = o.getJSONArray("log");
            if (lg != null) {
                for (int i = 0; i < lg.size(); i++) {
                    d.log.add(DpLog.from(lg.getJSONObject(i)));
                }
            }
            return d;
        }
    }

    /** One device shared by ownerUid with receiverUid; memberId names the pair. */
    public static final class ShareRec {
        long memberId;
        String devId;
        String ownerUid;
        String receiverUid;

        JSONObject toJson() {
            JSONObject o = new JSONObject();
            o.put("memberId", memberId);
            o.put("devId", devId);
            o.put("ownerUid", ownerUid);
            o.put("receiverUid", receiverUid);
            return o;
        }

        static ShareRec from(JSONObject o) {
            ShareRec s = new ShareRec();
            s.memberId = o.getLongValue("memberId");
            s.devId = o.getString("devId");
            s.ownerUid = o.getString("ownerUid");
            s.receiverUid = o.getString("receiverUid");
            return s;
        }
    }

    public static final class TimerRec {
        long timerId;
        String taskName;
        String devId;
        String time;
        String loops;
        int status;
        String value;
        boolean appPush;

        JSONObject toJson() {
            JSONObject o = new JSONObject();
            o.put("timerId", timerId);
            o.put("taskName", taskName);
            o.put("devId", devId);
            o.put("time", time);
            o.put("loops", loops);
            o.put("status", status);
            o.put("value", value);
            o.put("appPush", appPush);
            return o;
        }

        static TimerRec from(JSONObject o) {
            TimerRec t = new TimerRec();
            t.timerId = o.getLongValue("timerId");
            t.taskName = o.getString("taskName");
            t.devId = o.getString("devId");
            t.time = o.getString("time");
            t.loops = o.getString("loops");
            t.status = o.getIntValue("status");
            t.value = o.getString("value");
            t.appPush = o.getBooleanValue("appPush");
            return t;
        }
    }

    static final class CodeRec {
        String code;
        long expires;
    }
}
