// Stand-in for GSYVideoPlayer (not served by Maven Central): chooses the playback kernel (recorded only; the stand-in player does not play).
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<?> playManager = SystemPlayerManager.class;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> managerClass) {
        playManager = managerClass;
    }
}
