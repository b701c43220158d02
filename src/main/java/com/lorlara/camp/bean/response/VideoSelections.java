/*
 * Holds a list of videos, each with an id, an image URL, a duration, a title, a description and a
 * list of tags.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class VideoSelections implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.VideoSelections.Video> videos;
    public java.util.List<com.lorlara.camp.bean.response.VideoSelections.Video> getVideos() { return videos; }
    public static class Video implements java.io.Serializable {
        private String id;
        private String imgUrl;
        /**
         * duration is kept as a string, so any arithmetic on it needs parsing first.
         */
        private String duration;
        private String title;
        private String description;
        /**
         * tag is a per-video list and may be null or empty.
         */
        private java.util.List<String> tag;
        public String getId() { return id; }
        public String getImgUrl() { return imgUrl; }
        public String getDuration() { return duration; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public java.util.List<String> getTag() { return tag; }
    }
}

