/*
 * Holds a list of image selections. Each has an id, a cover picture, a title, a subhead and an
 * image count. CampImgSections uses the same inner type for its section covers.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class CampImgSelections implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.CampImgSelections.CampImgSelection> selections;
    public java.util.List<com.lorlara.camp.bean.response.CampImgSelections.CampImgSelection> getSelections() { return selections; }
    public static class CampImgSelection implements java.io.Serializable {
        private String id;
        private String coverPic;
        /**
         * Stored as text, not a number, so parse it before doing any arithmetic.
         */
        private String imgCount;
        private String title;
        private String subhead;
        public String getId() { return id; }
        public String getCoverPic() { return coverPic; }
        public String getImgCount() { return imgCount; }
        public String getTitle() { return title; }
        public String getSubhead() { return subhead; }
    }
}

