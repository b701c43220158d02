/*
 * Holds one album's details together with its photos and bulk packages as plain fields with
 * getters and setters. initData builds a detached copy: every scalar field is copied, and each
 * list is rebuilt as a new ArrayList holding the same element objects, so a null list on the
 * source becomes an empty list on the copy. Each PhotoListBean is either a section header row,
 * made with the two-argument constructor, or a photo row carrying up to four priced file variants
 * (sd, hd, fhd, freeFhd), each with its own pay status, path, filename and price.
 */
package com.lorlara.module_campsphoto.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.ArrayList;
import java.util.List;

//相册详情的bean类

public class AlbumBean {

    /**
     * showFxPay : 0
     * albumId : 9f1e64cd4d287287f4493428ddab2a23
     * albumCreateTime : 1508557747
     * recognizeCount : 5
     * pay : false
     * packageList : [{"batchFhdNumber":5,"batchFhdPrice":50}]
     * isPersonal : false
     */

    private int showFxPay;
    private String albumId;
    private String albumName;
    /**
     * Stored as an int, as in the sample value 1508557747 above, so it is not kept in a long.
     */
    private int albumCreateTime;
    private int recognizeCount;
    private String recognizeAvatar;
    private boolean pay;
    /**
     * Null until set, unless the bean came from initData, which always sets a non-null list.
     */
    private List<PhotoListBean> photoList;
    private List<PackageListBean> packageList;
    /**
     * Reached through isPersonal and setPersonal, so the accessor names drop the field's own "is"
     * prefix.
     */
    private boolean isPersonal;

    /**
     * Copies all ten fields of bean into a new AlbumBean and throws NullPointerException when bean
     * is null, because the first getter is called on it. Example: a source with three photos and a
     * null packageList yields a copy whose photoList is a new list of those same three
     * PhotoListBean objects and whose packageList is an empty ArrayList; adding or removing items
     * on the copy leaves the source lists alone, but editing one PhotoListBean changes it in both.
     */
    public static AlbumBean initData(AlbumBean bean) {
        AlbumBean main =new AlbumBean();
        main.setShowFxPay(bean.getShowFxPay());
        main.setAlbumId(bean.getAlbumId());
        main.setAlbumName(bean.getAlbumName());
        main.setAlbumCreateTime(bean.getAlbumCreateTime());
        main.setRecognizeCount(bean.getRecognizeCount());
        main.setRecognizeAvatar(bean.getRecognizeAvatar());
        main.setPay(bean.isPay());
        main.setPersonal(bean.isPersonal());

        // A fresh list is made even when the source has one, so structural changes to the copy's
        // list don't reach the source.
        ArrayList<PhotoListBean> photoList = new ArrayList<>();
        // Without this check addAll would be called with null and throw; skipping it leaves the
        // new list empty.
        if(null != bean.getPhotoList()) {
            photoList.addAll(bean.getPhotoList());
        }
        main.setPhotoList(photoList);

        // Same treatment as photoList: a new list, empty when the source list is null.
        ArrayList<PackageListBean> packageList = new ArrayList<>();
        if(null != bean.getPackageList()) {
            packageList.addAll(bean.getPackageList());
        }
        main.setPackageList(packageList);
        return main;
    }

    public int getAlbumCreateTime() {
        return albumCreateTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean.
     */
    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    /**
     * Returns the stored list itself; it is null when nothing was set and the bean was not built
     * by initData.
     */
    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public String getRecognizeAvatar() {
        return recognizeAvatar;
    }

    public int getRecognizeCount() {
        return recognizeCount;
    }

    public int getShowFxPay() {
        return showFxPay;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public void setAlbumCreateTime(int albumCreateTime) {
        this.albumCreateTime = albumCreateTime;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setPackageList(List<PackageListBean> packageList) {
        this.packageList = packageList;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    /**
     * Writes the isPersonal field; the parameter name differs from the field name, so no this
     * qualifier is needed.
     */
    public void setPersonal(boolean personal) {
        isPersonal = personal;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    public void setRecognizeAvatar(String recognizeAvatar) {
        this.recognizeAvatar = recognizeAvatar;
    }

    public void setRecognizeCount(int recognizeCount) {
        this.recognizeCount = recognizeCount;
    }

    public void setShowFxPay(int showFxPay) {
        this.showFxPay = showFxPay;
    }

    /**
     * One row of a sectioned photo list: either a header, with isHeader true and header text set
     * and the photo fields left unset, or a photo with its file variants. It extends
     * JSectionEntity from BaseRecyclerViewAdapterHelper, whose section contract exposes isHeader
     * for telling the two kinds of row apart.
     */
    public static class PhotoListBean extends JSectionEntity {
        /**
         * showFxPay : 0
         * photoId : 1a9caa70504f6b0cc3afe6b74372c10b
         * isFavourite : 0
         * freeFhd : null
         */

        private int showFxPay;
        private String photoId;
        private String freePath;
        /**
         * Kept as an int rather than a boolean, as the sample value 0 above shows, so callers
         * compare it against numbers.
         */
        private int isFavourite;
        /**
         * Each variant object may be null; the sample above shows freeFhd as null, so check before
         * reading any of the four.
         */
        private SdBean sd;
        private HdBean hd;
        private FhdBean fhd;
        private FreeFhdBean freeFhd;

        //标记头布局
        private boolean isHeader;
        /**
         * Text shown for a header row; photo rows built with the no-argument constructor leave it
         * null.
         */
        private String header;

        public int getShowFxPay() {
            return showFxPay;
        }

        public String getPhotoId() {
            return photoId;
        }

        public FhdBean getFhd() {
            return fhd;
        }

        public FreeFhdBean getFreeFhd() {
            return freeFhd;
        }

        public String getFreePath() {
            return freePath;
        }

        public HdBean getHd() {
            return hd;
        }

        public String getHeader() {
            return header;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public SdBean getSd() {
            return sd;
        }

        /**
         * Answers with the stored flag, which stays false for rows made with the no-argument
         * constructor.
         */
        @Override
        public boolean isHeader() {
            return isHeader;
        }

        public void setFhd(FhdBean fhd) {
            this.fhd = fhd;
        }

        public void setFreeFhd(FreeFhdBean freeFhd) {
            this.freeFhd = freeFhd;
        }

        public void setFreePath(String freePath) {
            this.freePath = freePath;
        }

        public void setHd(HdBean hd) {
            this.hd = hd;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setIsFavourite(int isFavourite) {
            this.isFavourite = isFavourite;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public void setSd(SdBean sd) {
            this.sd = sd;
        }

        public void setShowFxPay(int showFxPay) {
            this.showFxPay = showFxPay;
        }

        /**
         * @param isHeader 是否是头
         * @param header   头部显示的内容
         */
        //构造方法
        public PhotoListBean(boolean isHeader, String header) {
            // Used to create header rows; passing false gives a non-header row whose photo fields
            // are all still unset.
            this.isHeader = isHeader;
            this.header = header;
        }

        /**
         * The four variant classes don't override toString, so here they print as class name plus
         * hash code, or as null when absent.
         */
        @Override
        public String toString() {
            return "PhotoListBean{" +
                    "showFxPay=" + showFxPay +
                    ", photoId='" + photoId + '\'' +
                    ", freePath='" + freePath + '\'' +
                    ", isFavourite=" + isFavourite +
                    ", sd=" + sd +
                    ", hd=" + hd +
                    ", fhd=" + fhd +
                    ", freeFhd=" + freeFhd +
                    ", isHeader=" + isHeader +
                    ", header='" + header + '\'' +
                    '}';
        }

        //空构造方法
        public PhotoListBean() {
        }

        /**
         * One variant of the photo with its own pay status and price. HdBean, FhdBean and
         * FreeFhdBean have the same four fields but share no supertype, so code that reads all
         * variants must handle each class on its own.
         */
        public static class SdBean {
            /**
             * payStatus : 0
             * filename : goHQeqvI4rbE4scq.jpeg
             * price : 10
             */

            private int payStatus;
            private String path;
            private String filename;
            /**
             * Plain int price, as in the sample value 10 above; the variants' prices are separate
             * fields and are not added up anywhere here.
             */
            private int price;

            public String getFilename() {
                return filename;
            }

            public String getPath() {
                return path;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getPrice() {
                return price;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }

        /**
         * Same shape as SdBean; its sample price above is 20.
         */
        public static class HdBean {
            /**
             * payStatus : 0
             * filename : goHQeqvI4rbE4scq.jpeg
             * price : 20
             */

            private int payStatus;
            private String path;
            private String filename;
            private int price;

            public String getFilename() {
                return filename;
            }

            public String getPath() {
                return path;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getPrice() {
                return price;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }

        /**
         * Same shape as SdBean; its sample price above is 50.
         */
        public static class FhdBean {
            /**
             * payStatus : 0
             * filename : goHQeqvI4rbE4scq.jpeg
             * price : 50
             */

            private int payStatus;
            private String path;
            private String filename;
            private int price;

            public String getFilename() {
                return filename;
            }

            public String getPath() {
                return path;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getPrice() {
                return price;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }


        /**
         * Same shape as FhdBean and kept as a separate type; the sample row above shows this
         * variant as null.
         */
        public static class FreeFhdBean {
            /**
             * payStatus : 0
             * filename : goHQeqvI4rbE4scq.jpeg
             * price : 50
             */

            private int payStatus;
            private String path;
            private String filename;
            private int price;

            public String getFilename() {
                return filename;
            }

            public String getPath() {
                return path;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getPrice() {
                return price;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }

    }

    /**
     * Pairs two ints per offer, as in the sample packageList entry above with batchFhdNumber 5 and
     * batchFhdPrice 50.
     */
    public static class PackageListBean {

        private int batchFhdNumber;
        private int batchFhdPrice;

        public int getBatchFhdNumber() {
            return batchFhdNumber;
        }

        public int getBatchFhdPrice() {
            return batchFhdPrice;
        }

        public void setBatchFhdNumber(int batchFhdNumber) {
            this.batchFhdNumber = batchFhdNumber;
        }

        public void setBatchFhdPrice(int batchFhdPrice) {
            this.batchFhdPrice = batchFhdPrice;
        }

        /**
         * Prints both values, e.g. PackageListBean{batchFhdNumber=5, batchFhdPrice=50} for the
         * sample entry.
         */
        @Override
        public String toString() {
            return "PackageListBean{" +
                    "batchFhdNumber=" + batchFhdNumber +
                    ", batchFhdPrice=" + batchFhdPrice +
                    '}';
        }
    }



}
