// Stand-in for the RongCloud IM SDK (not served): push part: vendor push settings (the app sets none)
package io.rong.push.pushconfig;

public class PushConfig {

    public static class Builder {
        public PushConfig build() {
            return new PushConfig();
        }
    }
}
