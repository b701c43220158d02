/*
 * Wraps a list of photo albums read from a JSON "list" key, each album carrying id, title,
 * subhead, cover picture and photo count. CampImgSelection is a non-static inner class, so each
 * instance belongs to an enclosing CampImgSelections; CampImgSections.Section reuses it for its
 * cover information.
 */
package com.lorlara.module_campsphoto.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CampImgSelections implements Serializable {

    public List<CampImgSelection> getCampImgSelections() {
        return campImgSelections;
    }

    public void setCampImgSelections(List<CampImgSelection> campImgSelections) {
        this.campImgSelections = campImgSelections;
    }

    @SerializedName("list")
    private List<CampImgSelection> campImgSelections;

    /**
     * Being non-static, it can be created outside this class only through an outer instance, as
     * outer.new CampImgSelection().
     */
    public class CampImgSelection implements Serializable {

        /**
         * id : 2a5ae3ce6b9eeca4c80ecba396872301
         * title : 相册1111
         * subhead : 相册2222
         * photos : 59
         */

        private String id;
        private String title;
        private String subhead;
        private String coverPic;
        /**
         * Maps the JSON "photos" count onto imgCount.
         */
        @SerializedName("photos")
        private int imgCount;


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
