/*
 * Holds one page of image sections: lastPage plus a list of Section. Each Section has its Image
 * list, a cover string, a name and a coverInfo. Because coverInfo is typed
 * CampImgSelections.CampImgSelection, the two classes share that summary type.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class CampImgSections implements java.io.Serializable {
    private int lastPage;
    private java.util.List<com.lorlara.camp.bean.response.CampImgSections.Section> sections;
    public int getLastPage() { return lastPage; }
    public java.util.List<com.lorlara.camp.bean.response.CampImgSections.Section> getSections() { return sections; }
    public static class Section implements java.io.Serializable {
        private java.util.List<com.lorlara.camp.bean.response.CampImgSections.Section.Image> images;
        /**
         * Reuses the selection type from CampImgSelections, so any change there also changes the
         * shape of every section's cover info.
         */
        private com.lorlara.camp.bean.response.CampImgSelections.CampImgSelection coverInfo;
        private String cover;
        private String name;
        public java.util.List<com.lorlara.camp.bean.response.CampImgSections.Section.Image> getImages() { return images; }
        public com.lorlara.camp.bean.response.CampImgSelections.CampImgSelection getCoverInfo() { return coverInfo; }
        public String getCover() { return cover; }
        public String getName() { return name; }
        public static class Image implements java.io.Serializable {
            private String url;
            public String getUrl() { return url; }
        }
    }
}

