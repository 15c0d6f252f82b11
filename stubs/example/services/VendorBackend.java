// Stand-in for the device library's vendor backend (test.backend.example, com.lib.common.http): it
// can't be had, so OutsideServices hands this host's calls here. It checks each request's
// signature the way the library makes it (sorted parameters and signing headers, MD5 with the app
// secret), keeps accounts, verification codes, tokens, uploaded pictures and robot configs in
// memory for the run, and answers in the library's {code, message, result} envelope (code 200 ok,
// 601 token expired).
package example.services;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class VendorBackend {
    public static final String HOST = "test.backend.example";
    /** The app id and secret the library signs with (com.lib.common.http.util.RequestHeader). */
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    /** A signature older than this is refused. */
    static final long SIGN_WINDOW_MS = 5 * 60 * 1000L;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    static class Account {
        String uid;
        String email = "";
        String mobile = "";
        int countryCode;
        String passwordMd5;
        String nickName = "";
        String avatar = "";

        String username() {
            return email.isEmpty() ? mobile : email;
        }
    }

    static class Config {
        String id;
        String account;
        int type;
        String data;
        String addTime;
        String updateTime;
        int isDelete;
    }

    /** Accounts by user name (e-mail, or the phone number). */
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** Pending codes by "type:user name". */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Account> TOKENS = new HashMap<>();
    private static final List<Config> CONFIGS = new ArrayList<>();
    /** Sizes of the uploaded pictures (multipart bodies), by the name they are served under (/image/<name>). */
    public static final Map<String, Integer> IMAGES = new LinkedHashMap<>();
    private static int seq;

    private VendorBackend() {
    }

    /** The code last sent to userName for type ("register", "forget", "login"), or null. */
    public static String lastCode(String userName, String type) {
        synchronized (OutsideServices.class) {
            return CODES.get(type + ":" + userName.toLowerCase(Locale.ROOT));
        }
    }

    /** Ends a session as the backend does when a token times out (its next use answers 601). */
    public static void expireToken(String token) {
        synchronized (OutsideServices.class) {
            TOKENS.remove(token);
        }
    }

    static Object route(HttpExchange exchange, String path, String body) {
        Headers headers = exchange.getRequestHeaders();
        String contentType = headers.getFirst("Content-Type");
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        Map<String, String> params = new TreeMap<>();
        if (!multipart && !body.isEmpty()) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        if (!validSignature(headers, params)) {
            return envelope(403, "Invalid signature", null);
        }
        if (multipart) {
            params.put("token", multipartField(body, "token"));
        }
        String name = path.startsWith("/vendor/api/") ? path.substring("/vendor/api/".length()) : path;
        switch (name) {
            case "appSendEmailCode":
                return sendCode(params.get("email"), params.get("type"));
            case "appSendPhoneCode":
                return sendCode(params.get("userName"), params.get("type"));
            case "appRegister":
                return register(params);
            case "appLogin":
                return login(params);
            case "appChangePassword":
                return changePassword(params);
            case "appUserInfos":
            case "appChangeUserInfos":
            case "appPreDeleteUser":
            case "appLogout":
            case "appFileUpload":
            case "addConfig":
            case "changeConfig":
            case "queryConfig":
                return withSession(name, params, headers, body);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------ signing

    private static boolean validSignature(Headers headers, Map<String, String> params) {
        String sign = headers.getFirst("sign");
        String timeStamp = headers.getFirst("timeStamp");
        if (sign == null || timeStamp == null || !APP_ID.equals(headers.getFirst("appId"))) {
            return false;
        }
        try {
            if (Math.abs(System.currentTimeMillis() - Long.parseLong(timeStamp)) > SIGN_WINDOW_MS) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        TreeMap<String, String> signed = new TreeMap<>(params);
        for (String h : new String[]{"appId", "timeStamp", "nonce", "token"}) {
            if (headers.getFirst(h) != null) {
                signed.put(h, headers.getFirst(h));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        sb.append(APP_SECRET);
        return md5(sb.toString()).toUpperCase(Locale.ROOT).equals(sign);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------ accounts

    private static String userName(Map<String, String> params) {
        String email = params.get("email");
        return email != null && !email.isEmpty() ? email.toLowerCase(Locale.ROOT) : params.get("phoneNumber");
    }

    private static Object sendCode(String userName, String type) {
        if (userName == null || userName.isEmpty() || type == null) {
            return envelope(400, "Account is empty", null);
        }
        boolean exists = ACCOUNTS.containsKey(userName.toLowerCase(Locale.ROOT));
        if ("register".equals(type) && exists) {
            return envelope(400, "Account already registered", null);
        }
        if (!"register".equals(type) && !exists) {
            return envelope(400, "Account does not exist", null);
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        CODES.put(type + ":" + userName.toLowerCase(Locale.ROOT), code);
        return envelope(200, "ok", "");
    }

    private static boolean useCode(String userName, String type, String code) {
        String key = type + ":" + userName;
        if (code != null && code.equals(CODES.get(key))) {
            CODES.remove(key);
            return true;
        }
        return false;
    }

    private static Object register(Map<String, String> params) {
        String userName = userName(params);
        if (userName == null || userName.isEmpty() || ACCOUNTS.containsKey(userName)) {
            return envelope(400, "Account already registered", null);
        }
        if (!isMd5(params.get("password"))) {
            return envelope(400, "The password must be sent as its MD5 hash", null);
        }
        if (!useCode(userName, "register", params.get("code"))) {
            return envelope(400, "Wrong verification code", null);
        }
        Account a = new Account();
        a.uid = "u" + (++seq);
        if (userName.contains("@")) {
            a.email = userName;
        } else {
            a.mobile = userName;
        }
        a.countryCode = parseInt(params.get("countryCode"));
        a.passwordMd5 = params.get("password");
        ACCOUNTS.put(userName, a);
        return envelope(200, "ok", session(a));
    }

    private static Object login(Map<String, String> params) {
        Account a = ACCOUNTS.get(userName(params));
        if (a == null) {
            return envelope(400, "Account does not exist", null);
        }
        if (!a.passwordMd5.equals(params.get("password"))) {
            return envelope(400, "Wrong account or password", null);
        }
        return envelope(200, "ok", session(a));
    }

    private static Object changePassword(Map<String, String> params) {
        String userName = userName(params);
        Account a = ACCOUNTS.get(userName);
        if (a == null) {
            return envelope(400, "Account does not exist", null);
        }
        if (!isMd5(params.get("password"))) {
            return envelope(400, "The password must be sent as its MD5 hash", null);
        }
        if (!useCode(userName, "forget", params.get("code"))) {
            return envelope(400, "Wrong verification code", null);
        }
        a.passwordMd5 = params.get("password");
        TOKENS.values().removeIf(t -> t == a);
        return envelope(200, "ok", "");
    }

    private static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-f]{32}");
    }

    private static Map<String, Object> session(Account a) {
        String token = md5(a.uid + RANDOM.nextLong());
        TOKENS.put(token, a);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("uid", a.uid);
        login.put("country_code", a.countryCode);
        login.put("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        login.put("email", a.email);
        login.put("username", a.username());
        login.put("token", token);
        return login;
    }

    // ------------------------------------------------------------ signed-in calls

    private static Object withSession(String name, Map<String, String> params, Headers headers, String body) {
        String token = params.containsKey("token") ? params.get("token") : headers.getFirst("token");
        Account a = token == null ? null : TOKENS.get(token);
        if (a == null) {
            return envelope(601, "Token expired", null);
        }
        switch (name) {
            case "appUserInfos": {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("country_code", String.valueOf(a.countryCode));
                user.put("email", a.email);
                user.put("mobile", a.mobile);
                user.put("nick_name", a.nickName);
                user.put("username", a.username());
                user.put("avatar", a.avatar);
                user.put("uid", a.uid);
                return envelope(200, "ok", user);
            }
            case "appChangeUserInfos":
                a.nickName = params.get("nickname") == null ? "" : params.get("nickname");
                return envelope(200, "ok", "");
            case "appPreDeleteUser":
                ACCOUNTS.values().remove(a);
                TOKENS.values().removeIf(t -> t == a);
                return envelope(200, "ok", "");
            case "appLogout":
                TOKENS.remove(token);
                return envelope(200, "ok", "");
            case "appFileUpload": {
                String file = multipartFileName(body);
                if (file == null) {
                    return envelope(400, "No file", null);
                }
                String stored = a.uid + "_" + (++seq) + "_" + file;
                IMAGES.put(stored, body.length());
                a.avatar = stored;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("imgUrl", stored);
                return envelope(200, "ok", data);
            }
            case "addConfig":
                return addConfig(params);
            case "changeConfig":
                return changeConfig(params);
            case "queryConfig":
                return queryConfig(params);
            default:
                return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Object addConfig(Map<String, String> params) {
        Config c = new Config();
        c.id = String.valueOf(++seq);
        c.account = params.get("account");
        c.type = parseInt(params.get("type"));
        c.data = params.get("data") == null ? "" : params.get("data");
        c.addTime = now();
        c.updateTime = c.addTime;
        CONFIGS.add(c);
        return envelope(200, "ok", "");
    }

    private static Object changeConfig(Map<String, String> params) {
        for (Config c : CONFIGS) {
            if (c.id.equals(params.get("id")) && c.isDelete == 0) {
                if (!c.account.equals(params.get("account"))) {
                    return envelope(400, "Only the owner can change this config", null);
                }
                c.type = parseInt(params.get("type"));
                c.data = params.get("data") == null ? "" : params.get("data");
                c.updateTime = now();
                return envelope(200, "ok", "");
            }
        }
        return envelope(400, "No such config", null);
    }

    /** The account's configs and the ones naming it among their "accounts"; type "0" means all types. */
    private static Object queryConfig(Map<String, String> params) {
        String account = params.get("account");
        int type = parseInt(params.get("type"));
        List<Config> list = new ArrayList<>();
        for (Config c : CONFIGS) {
            if (c.isDelete != 0 || (type != 0 && c.type != type)) {
                continue;
            }
            if (c.account.equals(account) || namesAccount(c.data, account)) {
                list.add(c);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", "");
        data.put("configList", list);
        return envelope(200, "ok", data);
    }

    private static boolean namesAccount(String data, String account) {
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            if (json.has("accounts")) {
                for (JsonElement e : json.getAsJsonArray("accounts")) {
                    if (e.getAsString().equals(account)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // data that is not a JSON object names nobody
        }
        return false;
    }

    // ------------------------------------------------------------ helpers

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The value of the multipart form field name (text parts only). */
    private static String multipartField(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at) + 4;
        int end = body.indexOf("\r\n--", start);
        return start < 4 || end < 0 ? null : body.substring(start, end);
    }

    private static String multipartFileName(String body) {
        int at = body.indexOf("filename=\"");
        if (at < 0) {
            return null;
        }
        int start = at + "filename=\"".length();
        return body.substring(start, body.indexOf('"', start));
    }

    private static Map<String, Object> envelope(int code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }
}
