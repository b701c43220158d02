// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: cache modes (accepted; every call goes to the server).
package com.zhouyou.http.cache.model;

/**
 * Only four modes here; the library's enum also has others, such as DEFAULT and ONLYREMOTE.
 */
public enum CacheMode {
    NO_CACHE,
    FIRSTCACHE,
    CACHEANDREMOTE,
    CACHEANDREMOTEDISTINCT
}
