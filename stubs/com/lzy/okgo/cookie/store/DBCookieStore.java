// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// a cookie store that outlives the process. The stand-in keeps the cookies in memory and the
// persistent ones (those with an expiry) also in a SharedPreferences file, "okgo_cookie".
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps unexpired cookies in a map keyed by domain, path and name, and drops expired ones whenever
 * cookies are saved or loaded. For a request it returns every cookie that OkHttp's Cookie.matches
 * accepts for the URL, which weighs domain, path and secure. OkGo's own store instead groups
 * cookies by host and returns the request host's group.
 */
public class DBCookieStore implements CookieStore {

    private static final String PREFS = "okgo_cookie";

    private final SharedPreferences mPrefs;
    /** Keyed by domain + path + name, as a new cookie of that key replaces the old one. */
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null && cookie.expiresAt() > now) {
                mCookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            String key = key(cookie);
            if (cookie.expiresAt() <= now) {
                mCookies.remove(key);
                editor.remove(key);
                continue;
            }
            mCookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, encode(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = null;
        for (Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() <= now) {
                it.remove();
                if (editor == null) {
                    editor = mPrefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    /** "secure?|domain|Set-Cookie text", enough to parse the cookie back. */
    private static String encode(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "|" + cookie.domain() + "|" + cookie.toString();
    }

    private static Cookie decode(String text) {
        String[] parts = text.split("\\|", 3);
        if (parts.length != 3) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(parts[0] + "://" + parts[1] + "/");
        return url == null ? null : Cookie.parse(url, parts[2]);
    }
}
