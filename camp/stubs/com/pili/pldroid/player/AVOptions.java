// Stand-in for PLDroidPlayer (not served): player options by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * The values are kept in a map, package-visible, keyed by the KEY_ constants or any other string.
 */
public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";
    final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        // Setting a key again overwrites its earlier value.
        values.put(key, value);
    }
}
