// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// where the cookies of the answers are kept for later requests.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The cookies that go with a request to this URL (unexpired, domain and path matching). */
    List<Cookie> loadCookie(HttpUrl url);
}
