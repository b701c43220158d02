/*
 * Models a paged response of photo sections: the paging fields count, currentPage, lastPage and
 * perPage, plus a list of Section objects. Each Section carries city, cover, date and name. Its
 * album summary is read from the JSON key "album" into a CampImgSelections.CampImgSelection, and
 * its images are read from the key "list". Each Image holds a size, a creation time, an md5, an
 * id, and a url taken from "path". Gson fills these objects by matching field names, or the names
 * in SerializedName, to the JSON keys.
 */
package com.lorlara.module_campsphoto.api.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 根据年月获取照片
 */
public class CampImgSections implements Serializable {

    private int count;
    private int currentPage;
    private int lastPage;
    private int perPage;
    /**
     * The field is named list so it matches the JSON key, while its accessors are named
     * getSections and setSections.
     */
    private List<Section> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getPerPage() {
        return perPage;
    }

    /**
     * Returns the stored reference, which is null when the response had no list.
     */
    public List<Section> getSections() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setSections(List<Section> list) {
        this.list = list;
    }

    public static class Section {

        private String city;
        private String cover;
        private String date;
        private String name;
        /**
         * Reads the JSON key "album" into the same type that CampImgSelections uses for its
         * entries.
         */
        @SerializedName("album")
        private CampImgSelections.CampImgSelection coverInfo;
        /**
         * Reads the nested "list" key here, the same key name the outer class uses for its
         * sections.
         */
        @SerializedName("list")
        private List<Image> images;

        public String getCity() {
            return city;
        }

        public String getCover() {
            return cover;
        }

        public CampImgSelections.CampImgSelection getCoverInfo() {
            return coverInfo;
        }

        public String getDate() {
            return date;
        }

        public List<Image> getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverInfo(CampImgSelections.CampImgSelection coverInfo) {
            this.coverInfo = coverInfo;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class Image {

            /**
             * Both values are parsed as int, so a JSON number beyond the int range fails to
             * deserialize.
             */
            private int filesize,createTime;
            private String md5, id;
            /**
             * Reads the JSON key "path" into url; getUrl returns that value as is.
             */
            @SerializedName("path")
            private String url;

            public int getCreateTime() {
                return createTime;
            }

            public int getFilesize() {
                return filesize;
            }

            public String getId() {
                return id;
            }

            public String getMd5() {
                return md5;
            }

            public String getUrl() {
                return url;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public void setFilesize(int filesize) {
                this.filesize = filesize;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
