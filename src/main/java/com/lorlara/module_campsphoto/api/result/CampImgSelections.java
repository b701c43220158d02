/*
 * Wraps the list of album selections that Gson reads from the JSON key "list". Each
 * CampImgSelection has a cover picture, id, title, subhead and a photo count. The same entry type
 * also appears as the album summary inside CampImgSections.Section.
 */
package com.lorlara.module_campsphoto.api.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取相册精选
 */
public class CampImgSelections implements Serializable {

    @SerializedName("list")
    private List<CampImgSelection> campImgSelections;

    public List<CampImgSelection> getCampImgSelections() {
        return campImgSelections;
    }

    public void setCampImgSelections(List<CampImgSelection> campImgSelections) {
        this.campImgSelections = campImgSelections;
    }

    /**
     * A non-static inner class, so creating one directly in Java requires an enclosing
     * CampImgSelections instance.
     */
    public class CampImgSelection implements Serializable{
        private String coverPic;
        private String id;
        /**
         * Reads the JSON key "photos" as an int count of photos, not as a list.
         */
        @SerializedName("photos")
        private int imgCount;
        private String subhead;
        private String title;

        public String getCoverPic() {
            return coverPic;
        }

        public String getId() {
            return id;
        }

        public int getImgCount() {
            return imgCount;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getTitle() {
            return title;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgCount(int imgCount) {
            this.imgCount = imgCount;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
