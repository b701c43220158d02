/*
 * Integer and string constants shared across the app for camp booking state, camp types and sizes,
 * camper roles, banner targets, order statuses, payment channels, an input length limit and
 * storage keys. Values repeat across groups: 1 is both not-bookable and weekend camp. A number
 * therefore only has meaning together with the field it came from.
 */
package com.lorlara.camp.constant;

/**
 * 营地有关的返回状态的常量
 */
public class Camp {

    /**
     * 营地预订状态（是否可预订）
     */
    public static final int CAMP_STATE_OK = 0; //可预订
    public static final int CAMP_STATE_NO_OK = 1; //不可预订

    /**
     * 营地的营地类型
     */
    public static final int CAMP_TIME_TYPE_WEEKEND = 1;     //周末营地
    public static final int CAMP_TIME_TYPE_SUMMER = 2;      //暑期营地
    public static final int CAMP_TIME_TYPE_WINTER = 3;      //寒假营地
    public static final int CAMP_TIME_TYPE_COURSE = 4;      //课程体验


    /**
     * 营地的营地规模
     */
    public static final int CAMP_SIZE_1_ADULT_1_CHILD = 1; //1大1小
    public static final int CAMP_SIZE_1_ADULT_2_CHILD = 2; //1大2小
    public static final int CAMP_SIZE_2_ADULT_1_CHILD = 3; //2大1小
    public static final int CAMP_SIZE_2_ADULT_2_CHILD = 4; //2大2小


    /**
     * 营员参营形式
     */
    public static final int CAMP_GUARD_TYPE_ALONE = 1;      //独立参加
    public static final int CAMP_GUARD_TYPE_FAMILY = 2;     //亲子参加
    public static final int CAMP_GUARD_TYPE_ADULT = 3;      //成人参加


    /**
     * 营员的营员类型
     */
    public static final int CAMPER_TYPE_CHILD = 1;      //营员
    public static final int CAMPER_TYPE_ADULT = 2;      //领队


    /**
     * 显示首页广告类型
     */
    public static final int BANNER_TYPE_LINK = 1;       //外链
    /**
     * The jump type BANNER_CAMP_DETAIL continues at 3, so it stays distinct from these two banner
     * types.
     */
    public static final int BANNER_TYPE_INNER = 2;      //内部营地


    /**
     * 跳转类型
     */
    public static final int BANNER_CAMP_DETAIL = 3;     //跳转营地详情


    /**
     * 订单状态
     * 0未支付
     * 1已支付未加入成员
     * 2已支付已加入营员
     * 3关闭
     * 4退款检测中
     * 5退款中
     * 6退款成功
     * 8退款失败
     * 9进行中
     * 10已结束
     */
    public static final int ORDER_STATUS_UNPAY = 0;
    public static final int ORDER_STATUS_PAYED_UNADD = 1;
    public static final int ORDER_STATUS_PAYED_ADDED = 2;
    public static final int ORDER_STATUS_CLOSED = 3;
    public static final int ORDER_STATUS_REFUND_CHECKING = 4;
    public static final int ORDER_STATUS_REFUNDING = 5;
    public static final int ORDER_STATUS_REFUND = 6;
    /**
     * Statuses run from 0 to 10 with no constant for 7, so a status of 7 matches none of these
     * names.
     */
    public static final int ORDER_STATUS_REFUND_FAIL=8;
    public static final int ORDER_STATUS_ING = 9;
    public static final int ORDER_STATUS_COMPLETED = 10;


    /**
     * 发起支付可以传入的支付渠道
     * 101	银联H5支付 , 	105 	银联App支付
     * 102	微信App支付 , 	103 	微信H5支付
     * 104	支付宝App支付
     */
    public static final int CHANNEL_UNIONPAY_H5 = 101;    //银联H5
    /**
     * The codes run from 101 to 105. WeChat and UnionPay each have two codes, one per payment
     * form, so the provider alone does not fix the code.
     */
    public static final int CHANNEL_WECHAT = 102;         //微信App
    public static final int CHANNEL_WECHAT_H5 = 103;      //微信H5
    public static final int CHANNEL_ALIPAY = 104;         //支付宝
    public static final int CHANNEL_UNIONPAY = 105;       //银联


    /**
     * 编辑营员限制的名字长度
     */
    public static final int EDIT_CAMPER_INPUT_INFO_LENGTH = 17;


    /**
     * APP储存的关键字
     */
    public static final String OUTDOOR_JSON = "outdoorJson";        //户外活动列表
    /**
     * These strings act as storage keys. Changing one means values stored under the old key are no
     * longer found.
     */
    public static final String RECOMMAND_JSON = "recommandJson";    //推荐营地列表
    public static final String USER_INFO_JSON = "userInfoJson";     //用户资料列表

}
