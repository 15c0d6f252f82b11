// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// how a request uses the response cache. The stand-in keeps no cache, so the one mode the app
// uses, NO_CACHE, is the only one.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the network, store nothing. */
    NO_CACHE
}
