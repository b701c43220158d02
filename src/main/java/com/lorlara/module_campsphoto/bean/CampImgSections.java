/*
 * Models one page of grouped camp photos: paging counters plus a list of Section groups, each with
 * a date, city, name, cover, optional album info and its images. Gson SerializedName annotations
 * map JSON keys onto fields with other names: a section's images arrive under "list", its "album"
 * object fills coverInfo, and an image's "path" fills url, while the page's own sections are read
 * from "list" by field name.
 */
package com.lorlara.module_campsphoto.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 营地照片的列表实体（分组）

public class CampImgSections implements Serializable {


    /**
     * count : 14
     * currentPage : 1
     * lastPage : 1
     * perPage : 10
     * list : [{"date":"20170710","city":"北京市","name":"北京","cover":"","list":[]}]
     */

    private int count;
    private int currentPage;
    private int lastPage;
    private int perPage;
    /**
     * Keeps the JSON name list; code reaches it only through getSections and setSections.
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

    public void setSections(List<Section> sections) {
        this.list = sections;
    }

    /**
     * One group of photos sharing a date, city and name, with a cover string and an optional album
     * record.
     */
    public static class Section {
        /**
         * date : 20170710
         * city : 北京市
         * name : 北京
         * cover :    //封面
         * album :    //封面信息
         * list : []
         */

        private String date;             //分组日期，如“20170710”
        private String city;
        private String name;
        private String cover;            //封面
        /**
         * Maps the JSON "album" object onto coverInfo, reusing the album type from
         * CampImgSelections.
         */
        @SerializedName("album")
        private CampImgSelections.CampImgSelection coverInfo;    //封面信息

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

        /**
         * Null when nothing filled the list key for this section, so check before iterating.
         */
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

        /**
         * Declared after the accessors but still bound to the section's JSON "list" key.
         */
        @SerializedName("list")
        private List<Image> images;


        /**
         * One photo within a section, identified by id and md5 and located by url.
         */
        public static class Image {
            /**
             * createTime : 1449385337
             * filesize : 2398723
             * id : 6162e432b8d1d5932adf0f9ad868d692
             * md5 : 6162e432b8d1d5932adf0f9ad868d692
             * path : http://example.com/xxx.png
             */

            private int createTime;
            /**
             * An int, so sizes are limited to Integer.MAX_VALUE; the sample above is 2398723.
             */
            private int filesize;    //文件大小
            private String id;
            private String md5;
            /**
             * Maps the JSON "path" key onto url.
             */
            @SerializedName("path")
            private String url;  // 图片地址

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


            /**
             * The parameter is named after the JSON key path but stores into url.
             */
            public void setUrl(String path) {
                this.url = path;
            }
        }


    }
}
