// Stand-in for banner 1.4 (not served by Maven Central): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
