// Stand-in for GSYVideoPlayer (not served by Maven Central): marker for the platform MediaPlayer kernel.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
