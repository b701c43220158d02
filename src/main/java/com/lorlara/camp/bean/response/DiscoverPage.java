/*
 * Holds one page of the discover feed: list items, HeadRecommend entries and lastPage. Each
 * ListItem has an int type, id, title, link, cover, author, a video duration as text and a
 * creation time as a long.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class DiscoverPage implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.DiscoverPage.ListItem> listItems;
    private java.util.List<com.lorlara.camp.bean.response.HeadRecommend> headRecommends;
    private int lastPage;
    public java.util.List<com.lorlara.camp.bean.response.DiscoverPage.ListItem> getListItems() { return listItems; }
    public java.util.List<com.lorlara.camp.bean.response.HeadRecommend> getHeadRecommends() { return headRecommends; }
    public int getLastPage() { return lastPage; }
    public static class ListItem implements java.io.Serializable {
        private int type;
        private String id;
        private String title;
        private String link;
        private String coverUrl;
        private String author;
        /**
         * A long here, while CommentOrReply keeps its createTime as text.
         */
        private long createTime;
        private String videoDuration;
        public int getType() { return type; }
        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getLink() { return link; }
        public String getCoverUrl() { return coverUrl; }
        public String getAuthor() { return author; }
        public long getCreateTime() { return createTime; }
        public String getVideoDuration() { return videoDuration; }
    }
}

