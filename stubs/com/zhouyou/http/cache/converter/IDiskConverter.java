// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: how cached entries are stored.
package com.zhouyou.http.cache.converter;

/**
 * Declares nothing here, unlike the library's interface, which has load and writer.
 */
public interface IDiskConverter {
}
