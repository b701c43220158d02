/*
 * Row model for `CampPhotoAdapter`: the item type fixed at construction picks header or photo
 * layout, and the other fields feed that layout. Header rows use `date`, `city` and `isPersonal`;
 * photo rows use `image`, `hasMore` and `moreCount`. The third constructor adapts an album photo
 * into an image with placeholder metadata.
 */
package com.lorlara.module_campsphoto.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.CampImgSections;

public class CampPhotoItem implements MultiItemEntity {
    public boolean isPersonal=false;
    public String city="";
    public String date="";
    private int index;
    /**
     * When true, the photo cell is dimmed and shows the "+`moreCount`" label.
     */
    public boolean hasMore;
    public final int moreCount;

    public int getIndex() {
        return index;
    }

    private CampImgSections.Section.Image image;

    public CampImgSections.Section.Image getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    private final int itemType;

    /**
     * `city` and `date` keep their empty defaults and `isPersonal` stays false with this
     * constructor.
     */
    public CampPhotoItem(int itemType,CampImgSections.Section.Image image,String date,int position,boolean hasMore,int moreCount,int photoListSize) {
        this.itemType = itemType;
        this.image = image;
        this.index = position;
        this.hasMore = hasMore;
        this.moreCount = moreCount;
    }
    /**
     * The only constructor that sets the header fields `isPersonal`, `date` and `city`.
     */
    public CampPhotoItem(int itemType,boolean isPersonal,CampImgSections.Section.Image image,String date,String city,int position,boolean hasMore,int moreCount,int photoListSize) {
        this.itemType = itemType;
        this.isPersonal = isPersonal;
        this.date = date;
        this.city=city;
        this.image = image;
        this.index = position;
        this.hasMore = hasMore;
        this.moreCount = moreCount;
    }
    /**
     * Creation time and file size are set to 0 and the md5 to empty. Only the id and the free path
     * carry data, and `CampPhotoAdapter` later prefixes that path with the server base.
     */
    public CampPhotoItem(AlbumBean.PhotoListBean photoListBean,  int itemType, String date,
                         int index, boolean hasMore, int moreCount, int photoListSize) {
        this.itemType = itemType;
        CampImgSections.Section.Image image1=new CampImgSections.Section.Image();
        image1.setCreateTime(0);
        image1.setFilesize(0);
        image1.setMd5("");
        image1.setId(photoListBean.getPhotoId());
        image1.setUrl(photoListBean.getFreePath());
        this.image = image1;
        this.index = index;
        this.hasMore = hasMore;
        this.moreCount = moreCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
