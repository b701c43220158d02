/*
 * Serializable holder for a video URL, its cover, the banner image list and a position. The list
 * reference is stored as passed, so the caller's later edits show through here.
 */
package com.lorlara.camp.bean.normal;

import java.io.Serializable;
import java.util.List;

public class VideoInfo implements Serializable {

    public String videoUrl;
    public String coverUrl;

    public int position;
    public final List<String> bannerImages;

    public VideoInfo(String videoUrl, String coverUrl, List<String> bannerImages, int position) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.bannerImages = bannerImages;
        this.position = position;
    }
}
