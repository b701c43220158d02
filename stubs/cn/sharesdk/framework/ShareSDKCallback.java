// Stand-in for ShareSDK (not served by Maven Central): asynchronous answer.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T result);
}
