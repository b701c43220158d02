// Stand-in for ShareSDK (not served by Maven Central): looks up a share platform by name.
package cn.sharesdk.framework;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name) {
        };
    }
}
