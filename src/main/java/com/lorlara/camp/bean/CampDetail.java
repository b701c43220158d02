/*
 * Maps the camp detail JSON onto Java objects through Gson @SerializedName keys, so each field
 * binds to the key in its annotation and renaming a Java field does not change the name used in
 * the JSON. The top level holds the camp's own fields plus nested data: courses (Course), each
 * carrying terms (CampPeriod), each term carrying parental prices (ParentalPrice), alongside
 * coupons, service names, recommended camps, comments, questions and a CamperRequired form spec.
 * Every type here implements Serializable. Nearly all accessors return values unchanged;
 * CouponsBean.getMinPriceLang and ParentalPrice.getType are the two that alter what they return.
 */
package com.lorlara.camp.bean;

import com.google.gson.annotations.SerializedName;
import com.lorlara.camp.util.MoneyUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 营地详情数据实体
 */

public class CampDetail implements Serializable{
    @SerializedName("CampId")
    private String campId;//营地Id,
    @SerializedName("CampName")
    private String campName;//营地名称,
    /**
     * Here the key PicUrl is read as a list of strings, while RecommendCampListBean reads the same
     * key as a single String.
     */
    @SerializedName("PicUrl")
    private List<String> imgUrls;//营地图片链接,
    /**
     * Type codes and their display names arrive as separate keys (CampTimeType and
     * CampTimeTypeName, CampGuardType and CampGuardTypeName) and are stored separately, with
     * nothing here relating one to the other.
     */
    @SerializedName("CampTimeType")
    private int campTimeType;//营期分类,
    @SerializedName("CampTimeTypeName")
    private String campTimeTypeName;//营期分类名称,
    @SerializedName("CampGuardType")
    private int campGuardType;//营地类型,
    @SerializedName("CampGuardTypeName")
    private String campGuardTypeName;//营地类型名称,
    @SerializedName("CampPlace")
    private String campPlace;//营地地址,
    @SerializedName("CampNights")
    private int campNights;//营夜,
    @SerializedName("CampDays")
    private int campDays;//营天
    @SerializedName("CampRequire")
    private String campRequire;//报名要求,
    /**
     * These are plain ints from CampMinAge and CampMaxAge, and both stay 0 when the keys are
     * missing.
     */
    @SerializedName("CampMinAge")
    private int minAge;
    @SerializedName("CampMaxAge")
    private int maxAge;
    @SerializedName("CampTheme")
    private String campTheme;
    @SerializedName("CampCost")
    private String campCost;//费用说明 Html,
    @SerializedName("CampAgreement")
    private String campAgreement;//营地协议 Html,
    @SerializedName("CampContactPhone")
    public String campContactPhone;//营地联系电话
    @SerializedName("CampCity")
    private String campCity;//营地城市
    @SerializedName("CampCourse")
    private String campCourse;//课程


    /**
     * OnSale, IsFavorite and IsSoldOut arrive as ints, not booleans, and stay 0 when a key is
     * absent from the JSON.
     */
    @SerializedName("OnSale") public int onSale;//是否在售 
    @SerializedName("IsFavorite") public int isFavorite ;// 收藏 
    @SerializedName("IsSoldOut") private int isSoltOut ;// 售罄 

    // 营地集合信息
    @SerializedName("CampRallyCity")
    private String campRallyCity;//集合城市，
    @SerializedName("CampRallyPlace")
    private String campRallyPlace;//集合地点，
    // 调查问卷
    @SerializedName("CamperRequired")
    private CamperRequired camperRequired;
    /**
     * Coupons has a getter but no setter, so outside deserialisation this list cannot be replaced
     * through the class.
     */
    @SerializedName("Coupons")
    private List<CouponsBean> coupons;
    @SerializedName("ServiceNames")
    public List<ServiceNames> serviceNames;

    /**
     * Left null when ClassList is absent, because no list is created by default; each Course holds
     * its own terms under TermList.
     */
    @SerializedName("ClassList") private List<Course> courseList;
    /**
     * Kept as a long read from NowTime, like the term times TermBeginTime, TermEndTime and
     * TermOnsaleExpTime on CampPeriod.
     */
    @SerializedName("NowTime") private long serverTime;

    @SerializedName("CampTags") private List<String> tags; //营地标签,
    /**
     * Video, the video cover and the two rally fields have getters but no setters, so only
     * deserialisation fills them.
     */
    @SerializedName("VideoCover") private String  videoCover ; //营地视频封面,
    @SerializedName("Video") private String  video ; //营地视频,

    /**
     * Recommended camps, comments and questions are public fields with no accessors, so callers
     * read them directly and must handle null when a key is missing.
     */
    @SerializedName("RecommendCampList") public List<RecommendCampListBean> recommendCampList;
    @SerializedName("CommentList") public CommentListBean commentList;
    @SerializedName("AskList") public AskListBean askList;

    /**
     * A static nested class, so it can be created without a CampDetail. CampPrice and MinPrice are
     * ints here, while CampPeriod reads CampPrice as a String.
     */
    public static class RecommendCampListBean implements Serializable{
        @SerializedName("CampId") public String campId;
        @SerializedName("CampName") public String campName;
        @SerializedName("CampPrice") public int campPrice;
        @SerializedName("PicUrl") public String picUrl;
        @SerializedName("MinPrice") public int minPrice;
        @SerializedName("CampCity") public String campCity;
        @SerializedName("CampPlace") public String campPlace;
        @SerializedName("CampIntro") public String campIntro;
        @SerializedName("CampTimeType") public int campTimeType;
        @SerializedName("CampTimeTypeName") public String campTimeTypeName;
        @SerializedName("CampGuardType") public int campGuardType;
        @SerializedName("CampGuardTypeName") public String campGuardTypeName;
    }

    /**
     * Count comes from its own key rather than from list.size(), so it can differ from the number
     * of entries in list.
     */
    public static class CommentListBean implements Serializable {
        @SerializedName("Count") public int count;
        @SerializedName("List") public List<ListBean> list;

        /**
         * This shares the simple name ListBean with AskListBean.ListBean, so code outside must
         * qualify it with its outer class.
         */
        public static class ListBean implements Serializable {
            @SerializedName("Avatar") public String avatar;
            @SerializedName("Nickname") public String nickname;
            @SerializedName("Content") public String content;
            /**
             * CreateTime is an int here, whereas the term times on CampPeriod are longs.
             */
            @SerializedName("CreateTime")public int createTime;
            @SerializedName("Photos") public List<String> photos;

        }
    }
    public static class AskListBean implements Serializable{
        @SerializedName("Count") public int count;
        @SerializedName("List") public List<ListBean> list;

        public static class ListBean implements Serializable{
            @SerializedName("Content")
            public String content;
            /**
             * With no annotation, Gson binds this field to the JSON key spelled exactly Reply; it
             * has a getter and no setter.
             */
            private ReplyBean Reply;

            public ReplyBean getReply() {
                return Reply;
            }

            public static class ReplyBean implements Serializable{
                /**
                 * ContentX binds to the Content key. Each of the other ReplyBean fields has no
                 * annotation and binds to a key spelled like the field, for example CreateTime or
                 * UserAvatar.
                 */
                @SerializedName("Content")private String ContentX;
                private int CreateTime;
                private String Id;
                private int LikedAt;
                private int Likes;
                private String UserAvatar;
                private String UserName;

                public String getContentX() {
                    return ContentX;
                }

                public void setContentX(String contentX) {
                    ContentX = contentX;
                }

                public int getCreateTime() {
                    return CreateTime;
                }

                public void setCreateTime(int createTime) {
                    CreateTime = createTime;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public int getLikedAt() {
                    return LikedAt;
                }

                public void setLikedAt(int likedAt) {
                    LikedAt = likedAt;
                }

                public int getLikes() {
                    return Likes;
                }

                public void setLikes(int likes) {
                    Likes = likes;
                }

                public String getUserAvatar() {
                    return UserAvatar;
                }

                public void setUserAvatar(String userAvatar) {
                    UserAvatar = userAvatar;
                }

                public String getUserName() {
                    return UserName;
                }

                public void setUserName(String userName) {
                    UserName = userName;
                }
            }
        }
    }

    /**
     * Amount, Credit, Discount, MinPrice and DisposeExpiredAt are ints. MinPriceLang is display
     * text whose digits getMinPriceLang rewrites.
     */
    public static class CouponsBean implements Serializable{
        @SerializedName("Amount")
        private int Amount;
        @SerializedName("Credit")
        private int Credit;
        @SerializedName("Discount")
        private int Discount;
        @SerializedName("Dispose")
        private boolean Dispose;
        @SerializedName("DisposeExpiredAt")
        private int DisposeExpiredAt;
        @SerializedName("Id")
        private String Id;
        @SerializedName("MinPrice")
        private int MinPrice;

        @SerializedName("MinPriceLang")
        private String MinPriceLang;

        @SerializedName("Name")
        private String Name;
        @SerializedName("Status")
        private int Status;// 状态
        @SerializedName("StatusName")
        private String statusName;
        @SerializedName("ValidDate")
        private String validDate;

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int amount) {
            Amount = amount;
        }

        public int getCredit() {
            return Credit;
        }

        public void setCredit(int credit) {
            Credit = credit;
        }

        public int getDiscount() {
            return Discount;
        }

        public void setDiscount(int discount) {
            Discount = discount;
        }

        public boolean isDispose() {
            return Dispose;
        }

        public void setDispose(boolean dispose) {
            Dispose = dispose;
        }

        public int getDisposeExpiredAt() {
            return DisposeExpiredAt;
        }

        public void setDisposeExpiredAt(int disposeExpiredAt) {
            DisposeExpiredAt = disposeExpiredAt;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public int getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(int minPrice) {
            MinPrice = minPrice;
        }

        /**
         * Replaces every literal occurrence of MinPrice's decimal digits in MinPriceLang with
         * MoneyUtil.formatAmount of those digits, then stores the result back in the field, so a
         * later call starts from the already replaced text. MinPriceLang must not be null.
         * Example: MinPrice 200 and text "over 200" become "over " followed by
         * formatAmount("200").
         */
        public String getMinPriceLang() {
            // 将MinPriceLang字符串中的int金额转换成方便显示的字符串，然后替换并返回
            MinPriceLang = MinPriceLang.replace(this.getMinPrice() +"", MoneyUtil.formatAmount(this.getMinPrice() +""));
            return MinPriceLang;
        }

        /**
         * Puts back raw text, so the next getMinPriceLang formats from this value.
         */
        public void setMinPriceLang(String minPriceLang) {
            MinPriceLang = minPriceLang;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }
    }
    /**
     * A non-static inner class, so creating one in code needs an enclosing CampDetail, as in
     * detail.new ServiceNames(). The same holds for Course, CampPeriod, ParentalPrice and
     * CamperRequired.
     */
    public class ServiceNames implements Serializable{
        @SerializedName("Description") public String description ;
        @SerializedName("Name") public String name ;
    }

    /**
     * The field name validData does not match its key OnsaleExpTime; getValidData returns that
     * long unchanged.
     */
    @SerializedName("OnsaleExpTime")
    private long validData;
    /**
     * CampGroupPrice is kept as a String, not a number, and getPrice returns it as is.
     */
    @SerializedName("CampGroupPrice")
    private String price;
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCampCity() {
        return campCity;
    }

    public void setCampCity(String campCity) {
        this.campCity = campCity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getValidData() {
        return validData;
    }

    public void setValidData(long validData) {
        this.validData = validData;
    }

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public int getCampTimeType() {
        return campTimeType;
    }

    public void setCampTimeType(int campTimeType) {
        this.campTimeType = campTimeType;
    }

    public String getCampTimeTypeName() {
        return campTimeTypeName;
    }

    public void setCampTimeTypeName(String campTimeTypeName) {
        this.campTimeTypeName = campTimeTypeName;
    }

    public int getCampGuardType() {
        return campGuardType;
    }

    public void setCampGuardType(int campGuardType) {
        this.campGuardType = campGuardType;
    }

    public String getCampGuardTypeName() {
        return campGuardTypeName;
    }

    public void setCampGuardTypeName(String campGuardTypeName) {
        this.campGuardTypeName = campGuardTypeName;
    }

    public String getCampPlace() {
        return campPlace;
    }

    public void setCampPlace(String campPlace) {
        this.campPlace = campPlace;
    }

    public int getCampNights() {
        return campNights;
    }

    public void setCampNights(int campNights) {
        this.campNights = campNights;
    }


    public int getCampDays() {
        return campDays;
    }

    public void setCampDays(int campDays) {
        this.campDays = campDays;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getCampRallyCity() {
        return campRallyCity;
    }

    public String getCampRallyPlace() {
        return campRallyPlace;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * One entry of the ClassList array. Id, name and days come from ClassId, ClassName and Days,
     * with days held as a String. The sale flag comes from IsSale1, and the terms come from
     * TermList, whose field is declared after setIsSaleing.
     */
    public class Course implements Serializable{
        @SerializedName("ClassId") private String id ;//课程ID
        @SerializedName("IsSale1") private int isSaleing ;//是否在售
        @SerializedName("Days") private String days ;//营天
        @SerializedName("ClassName") private String name ;//课程名称

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public int getIsSaleing() {
            return isSaleing;
        }

        public void setIsSaleing(int isSaleing) {
            this.isSaleing = isSaleing;
        } @SerializedName("TermList") private List<CampPeriod> campPeriodList;//课程期

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CampPeriod> getCampPeriodList() {
            return campPeriodList;
        }

        public void setCampPeriodList(List<CampPeriod> campPeriodList) {
            this.campPeriodList = campPeriodList;
        }
    }

    public class CampPeriod implements Serializable{
        @SerializedName("IsBuyable")private boolean isBuyable;
        @SerializedName("TermLeftCap") private int spareCapacity;//剩余名额

        /**
         * Each term time arrives twice, as a long (TermBeginTime, TermEndTime, TermOnsaleExpTime)
         * and as a display string with the Str suffix; the two forms are read separately and never
         * compared.
         */
        @SerializedName("TermOnsaleExpTimeStr") private String termOnsaleExpTimeStr;
        @SerializedName("TermBeginTimeStr")private String startDateStr;//开营时间
        @SerializedName("TermEndTimeStr")private String endDateStr;//结营时间
        @SerializedName("TermEndTime")private long endDate;//结营时间
        @SerializedName("TermBeginTime")private long startDate;//开营时间
        @SerializedName("TermId") private String id;//课程期ID
        @SerializedName("CampPrice") private String price;//营期价格
        @SerializedName("ParentalPrices") private List<ParentalPrice> parentalPriceList;//亲子价格
        @SerializedName("TermOnsaleExpTime") private long expireTime;//时效
        @SerializedName("SaleStatus") public int saleStatus;// 营期开售状态
        /**
         * Has no annotation, so it is false unless the JSON holds a key named isSelected or
         * setSelected changes it.
         */
        private boolean isSelected;

        public boolean isBuyable() {
            return isBuyable;
        }


        public String getTermOnsaleExpTimeStr() {
            return termOnsaleExpTimeStr;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getStartDateStr() {
            return startDateStr;
        }

        public void setStartDateStr(String startDateStr) {
            this.startDateStr = startDateStr;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getEndDateStr() {
            return endDateStr;
        }

        public void setEndDateStr(String endDateStr) {
            this.endDateStr = endDateStr;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<ParentalPrice> getParentalPriceList() {
            return parentalPriceList;
        }

        public void setParentalPriceList(List<ParentalPrice> parentalPriceList) {
            this.parentalPriceList = parentalPriceList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSpareCapacity() {
            return spareCapacity;
        }

        public void setSpareCapacity(int spareCapacity) {
            this.spareCapacity = spareCapacity;
        }



    }

    /**
     * One parental price option. The type field keeps the raw ParentalPriceType value, and the
     * price is a String.
     */
    public class ParentalPrice implements Serializable{
        @SerializedName("ParentalPriceType") private int type;
        @SerializedName("Name") private String name;
        @SerializedName("Price") private String price;

        /**
         * Returns the stored value minus one, so a ParentalPriceType of 1 comes out as 0 and 2 as
         * 1. setType stores the raw value, so setType(3) followed by getType() gives 2.
         */
        public int getType() {
            return type-1;
        }


        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Prints the raw stored type under the label shareType, not the shifted value from
         * getType; for example, a stored type of 2 prints shareType=2 while getType gives 1.
         */
        @Override
        public String toString() {
            return "ParentalPrice: " +
                    "shareType=" + type +
                    ", name=" + name +
                    ", price=" + price ;
        }
    }

    /**
     * Each field is an int read from the key named after one camper attribute (Avatar, Name,
     * PhoneNo and so on), not the camper's own data; IdentityTypes is a list of ints.
     */
    public class CamperRequired implements Serializable{
        @SerializedName("Avatar")private int avatar;
        @SerializedName("Name")private int name;
        @SerializedName("PhoneNo")private int mobile;
        @SerializedName("Remark")private int remark;
        @SerializedName("Identity")private int identity;
        @SerializedName("IdentityTypes")private List<Integer> identityTypes;
        @SerializedName("Sex")private int sex;
        @SerializedName("Weight")private int weight;
        @SerializedName("Height")private int height;
        @SerializedName("BootSize")private int bootSize;
        @SerializedName("BirthDate")private int birthDate;
        @SerializedName("AllergicHistory")private int allergicHistory;
        @SerializedName("StrongPoint")private int strongPoint;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAvatar() {
            return avatar;
        }

        public void setAvatar(int avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns the int from the Name key, not a name string.
         */
        public int getName() {
            return name;
        }

        public void setName(int name) {
            this.name = name;
        }

        /**
         * The mobile field binds to the PhoneNo key.
         */
        public int getMobile() {
            return mobile;
        }

        public void setMobile(int mobile) {
            this.mobile = mobile;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }


        public List<Integer> getIdentityTypes() {
            return identityTypes;
        }

        public void setIdentityTypes(List<Integer> identityTypes) {
            this.identityTypes = identityTypes;
        }

        public int getBootSize() {
            return bootSize;
        }

        public void setBootSize(int bootSize) {
            this.bootSize = bootSize;
        }

        public int getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(int birthDate) {
            this.birthDate = birthDate;
        }

        public int getAllergicHistory() {
            return allergicHistory;
        }

        public void setAllergicHistory(int allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public int getStrongPoint() {
            return strongPoint;
        }

        public void setStrongPoint(int strongPoint) {
            this.strongPoint = strongPoint;
        }

        public int getRemark() {
            return remark;
        }

        public void setRemark(int remark) {
            this.remark = remark;
        }
    }

    public CamperRequired getCamperRequired() {
        return camperRequired;
    }

    public void setCamperRequired(CamperRequired camperRequired) {
        this.camperRequired = camperRequired;
    }

    /**
     * The accessor keeps the field's spelling, so callers use getIsSoltOut and setIsSoltOut for
     * the value of the IsSoldOut key.
     */
    public int getIsSoltOut() {
        return isSoltOut;
    }

    public void setIsSoltOut(int isSoltOut) {
        this.isSoltOut = isSoltOut;
    }

    /**
     * The minimum and maximum ages are stored independently, and this class applies no ordering
     * between them.
     */
    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
}
