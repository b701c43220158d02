// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: the Gson cache converter (no disk cache is kept).
package com.zhouyou.http.cache.converter;

public class GsonDiskConverter implements IDiskConverter {
}
