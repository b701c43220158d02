/*
 * Holds a recommendation page parsed by Gson: banner, category, camp and head-recommend lists, a
 * paging value, and share image and description fields.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;
import com.lorlara.camp.bean.response.HeadRecommend;

import java.util.List;

public class Recommend {
    /**
     * Distinct int codes 1 to 4. As public static final primitives they are compile-time constants
     * and are inlined where they are used.
     */
    public static final int BANNER = 1;
    public static final int FAST_ENTRANCE = 2;
    public static final int CAMP = 3;
    public static final int SPLIT = 4;

    @SerializedName(value = "BannerList")
    private List<Banner> banners;

    /**
     * The element type is fully qualified to com.lorlara.camp.bean.response.FastEntrance.
     */
    @SerializedName(value = "CategoryList")
    private List<com.lorlara.camp.bean.response.FastEntrance> fastEntrances;

    @SerializedName(value = "CampList")
    private List<Camp> camps;

    /**
     * "HasMore" is read as an int, not a boolean, so callers compare the code rather than test a
     * flag.
     */
    @SerializedName(value = "HasMore")
    private int hasMorePage;

    @SerializedName(value = "RecommendList")
    private List<HeadRecommend> headRecommends;

    @SerializedName(value = "ShareImage")
    private String shareImgUrl;

    /**
     * "Description" is stored in liveDesc.
     */
    @SerializedName(value = "Description")
    private String liveDesc;

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public List<HeadRecommend> getHeadRecommends() {
        return headRecommends;
    }

    public void setHeadRecommends(List<HeadRecommend> headRecommends) {
        this.headRecommends = headRecommends;
    }

    public int getHasMorePage() {
        return hasMorePage;
    }

    public void setHasMorePage(int hasMorePage) {
        this.hasMorePage = hasMorePage;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<com.lorlara.camp.bean.response.FastEntrance> getFastEntrances() {
        return fastEntrances;
    }

    public void setFastEntrances(List<com.lorlara.camp.bean.response.FastEntrance> fastEntrances) {
        this.fastEntrances = fastEntrances;
    }

    public List<Camp> getCamps() {
        return camps;
    }

    public void setCamps(List<Camp> camps) {
        this.camps = camps;
    }

    @Override
    public String toString() {
        // Calls toString directly on banners, fastEntrances and camps, so it throws
        // NullPointerException if any of the three is null, for example when a response omits
        // "CampList". The text leaves out headRecommends and the share fields.
        return "Banner: " + banners.toString() + " FastEntrance: " + fastEntrances.toString() +
                " Camps: " + camps.toString();
    }
}
