// Stand-in for RxWebSocket (not served by Maven Central): connection settings shared by all sockets.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Config {
    OkHttpClient client = new OkHttpClient();
    long reconnectIntervalMillis = 1000;
    boolean showLog;
    String logTag = "RxWebSocket";

    public static final class Builder {
        private final Config config = new Config();

        public Builder setClient(OkHttpClient client) {
            config.client = client;
            return this;
        }

        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            config.reconnectIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder setShowLog(boolean showLog, String logTag) {
            config.showLog = showLog;
            config.logTag = logTag;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
