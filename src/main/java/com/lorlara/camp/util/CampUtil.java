/*
 * Turns integer codes from camp, camper, room, payment and order data into Chinese display labels,
 * builds text for titles, balances and order summaries, and decides whether a course can be
 * booked. Most lookups are switch tables that return an empty string for an unlisted code, and the
 * text builders reuse those lookups together with DateUtil, MoneyUtil and NumberUtil. Money values
 * are divided by 100 before formatting. All methods are static and keep no state.
 */
package com.lorlara.camp.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.lorlara.camp.bean.Camp;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.response.CreateOrderResponse;

import java.util.List;

public class CampUtil
{
	/**
	 * Codes 1 to 4 map to weekend camp, summer camp, winter camp and course labels; any other
	 * code, such as 0 or 5, returns an empty string. Gives the same result as getCampKindName for
	 * every code.
	 */
	public static String getCampTypeName(int campKind)
    {
        String name = "";
        switch (campKind)
        {
            case 1:
                name = "周末营";
                break;
            case 2:
                name = "夏令营";
                break;
            case 3:
                name = "冬令营";
                break;
            case 4:
                name = "课程";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Maps camperMode 1 to 4 to a label, and unlisted values give an empty string.
     * getCamperTypeNameOf and getCampDurationAndType call this table.
     */
    public static String getCamperModeName(int camperMode)
    {
        String text = "";
        switch (camperMode)
        {
            case 1:
                text = "儿童独自参营";
                break;
            case 2:
                text = "家长陪伴参营";
                break;
            case 3:
                text = "成人营";
                break;
            case 4:
                text = "课程";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Holds the same code-to-label table as getCamperModeName in a separate switch, so a change to
     * one does not reach the other.
     */
    public static String getCamperModeLabel(int camperMode)
    {
        String label = "";
        switch (camperMode)
        {
            case 1:
                label = "儿童独自参营";
                break;
            case 2:
                label = "家长陪伴参营";
                break;
            case 3:
                label = "成人营";
                break;
            case 4:
                label = "课程";
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * Room type codes 1 to 4 name the mix of adults and children, from 一大一小 to 两大两小; other codes
     * give an empty string.
     */
    public static String getRoomTypeName(int roomType)
    {
        String text = "";
        switch (roomType)
        {
            case 1:
                text = "一大一小";
                break;
            case 2:
                text = "一大两小";
                break;
            case 3:
                text = "两大一小";
                break;
            case 4:
                text = "两大两小";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Type 1 is a child and 2 an adult; getCamperNames uses this for the text in brackets after
     * each name.
     */
    public static String getCamperAgeName(int childrenType)
    {
        String text = "";
        switch (childrenType)
        {
            case 1:
                text = "小孩";
                break;
            case 2:
                text = "成人";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Several channel codes share one label, e.g. 102 and 103 both give 微信支付. Code 10 gives 无,
     * while any code not listed, such as 0, falls out of the switch to 未支付.
     */
    public static String getPayChannelName(int payChannel)
    {
        switch (payChannel)
        {
            case 11:
                return "余额支付";
            case 102:
            case 103:
                return "微信支付";
            case 104:
            case 106:
                return "支付宝";
            case 101:
            case 105:
                return "银联支付";
            case 10:
                return "无";
        }
        return "未支付";
    }

    /**
     * Words the same codes differently from getOrderStateText, e.g. 1 gives 请添加营员 here but 待添加营员
     * there, and codes 4, 5 and 9 give an empty string here.
     */
    public static String getOrderStatusText(int orderStatus)
    {
        String text = "";
        switch (orderStatus)
        {
            case 0:
                text = "待付款";
                break;
            case 1:
                text = "请添加营员";
                break;
            case 2:
                text = "已完成报名";
                break;
            case 3:
                text = "订单已关闭";
                break;
            case 6:
                text = "退款成功";
                break;
            case 8:
                text = "订单异常";
                break;
            case 10:
                text = "已完成营期";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Codes 2, 4, 5 and 9 all collapse to 报名成功; unlisted codes such as 7 give an empty string.
     */
    public static String getOrderStateText(int orderState)
    {
        String text = "";
        switch (orderState)
        {
            case 2:
            case 4:
            case 5:
            case 9:
                text = "报名成功";
                break;
            case 8:
                text = "订单异常";
                break;
            case 3:
                text = "已关闭";
                break;
            case 10:
                text = "已完成";
                break;
            case 0:
                text = "待付款";
                break;
            case 1:
                text = "待添加营员";
                break;
            case 6:
                text = "退款成功";
                break;
            default:
                break;
        }

        return text;
    }

    /**
     * The result depends on camperMode alone, e.g. (1, 4, 2) gives 家长陪伴参营.
     */
    public static String getCamperTypeNameOf(int ageType, int roomType, int camperMode)
    {
        return getCamperModeName(camperMode);
    }

    /**
     * Null or empty names get a placeholder text. A name longer than 10 chars keeps its first 10
     * plus "...", so a 12-char name becomes 13 chars, while exactly 10 stays unchanged.
     */
    public static String getCampNameOrDefault(String campName)
    {
        String text;
        if (TextUtils.isEmpty(campName))
        {
            text = "未获取到营期名称";
        }
        else
        {
            if (campName.length() > 10)
            {
                text = campName.substring(0, 10) + "...";
            }
            else
            {
                text = campName;
            }
        }
        return text;
    }

    /**
     * Null or empty text gives an empty string. Text longer than maxLength is cut to maxLength
     * chars plus "...", e.g. ("abcdef", 4) gives "abcd...". maxLength must not be negative,
     * because that case enters the cut branch and substring rejects a negative end index.
     */
    public static String truncateText(String text, int maxLength)
    {
        String content = "";
        if (TextUtils.isEmpty(text))
        {
            content = "";
        }
        else
        {
            content = text;
            if (text.length() > maxLength)
            {
                content = text.substring(0, maxLength) + "...";
            }
        }
        return content;
    }

    /**
     * Wraps the kind label in 【】 before the title, e.g. (2, "x") gives "【夏令营】x"; an unlisted kind
     * leaves empty brackets.
     */
    public static String formatCampTitle(int campKind, String title)
    {
        return "【" + getCampKindName(campKind) + "】" + title;
    }

    /**
     * userBalance is divided by 100 as a float and turned into a string for MoneyUtil, e.g. 12345
     * becomes "123.45". The amount and 元 sit inside a font tag, so the parsed HTML shows them in
     * that colour.
     */
    public static Spanned getAvailableBalanceHtml(long userBalance, long freezeBalance)
    {
        return Html.fromHtml("可用余额" + "<font color='#00d4d3'>"
                + MoneyUtil.formatAmount(userBalance / 100.0F + "") + "元" + "</font>");
    }

    /**
     * Joins each camper as name(age label), separated by 、 with none after the last one, e.g. [A
     * type 1, B type 2] gives "A(小孩)、B(成人)"; an empty list gives an empty string.
     */
    public static String getCamperNames(List<CamperDetail> camperList)
    {
        String names = "";
        for (int i = 0; i < camperList.size(); i++)
        {
            CamperDetail camper = camperList.get(i);
            if (i == camperList.size() - 1)
            {
                names += camper.getName() + "(" + getCamperAgeName(camper.getType()) + ")";
            }
            else
            {
                names += camper.getName() + "(" + getCamperAgeName(camper.getType()) + ")、";
            }
        }
        return names;
    }

    /**
     * Returns an empty string for a null response. Otherwise it builds three lines: date range,
     * course name and price, with the price divided by 100 as in getAvailableBalanceHtml.
     */
    public static String buildOrderSummary(CreateOrderResponse response)
    {
        if (response == null)
            return "";
        String summary = "参营日期: ";
        summary += DateUtil.formatDateDash(response.getStartDate());
        summary += " 至 " + DateUtil.formatDateDash(response.getEndDate()) + "\n";
        summary += "课程名称: ";
        summary += response.getCourseName() + "\n";
        summary += "课程价格: ";
        summary += MoneyUtil.formatAmount(response.getCampPeroidPrice() / 100.0F + "") + "元";

        return summary;
    }

    /**
     * Builds the same three-line text as buildOrderSummary from separate values, so the two need
     * changing together to keep their formats matching.
     */
    public static String buildOrderSummaryDetail(long startDate, long endDate, String courseName, int periodPrice, int campperCount,
            int teacherCount, int nurseryCount)
    {
        String summary = "参营日期: ";
        summary += DateUtil.formatDateDash(startDate);
        summary += " 至 " + DateUtil.formatDateDash(endDate) + "\n";
        summary += "课程名称: ";
        summary += courseName + "\n";
        summary += "课程价格: ";
        summary += MoneyUtil.formatAmount(periodPrice / 100.0F + "") + "元";

        return summary;
    }

    public static String getCampKindName(int campKind)
    {
        String name = "";
        switch (campKind)
        {
            case 1:
                name = "周末营";
                break;
            case 2:
                name = "夏令营";
                break;
            case 3:
                name = "冬令营";
                break;
            case 4:
                name = "课程";
                break;
            default:
                break;
        }
        return name;
    }

    public static String getCampTitle(Camp camp)
    {
        int days = 0;
        String city = camp.getCampCity();
        String title = "";
        switch (days)
        {
            case 1:
                title = city + " · " + "一日营";
                break;
            case 2:
                title = city + " · " + "两日营";
                break;
            case 3:
                title = city + " · " + "三日营";
                break;
            case 4:
                title = city + " · " + "四日营";
                break;
            case 5:
                title = city + " · " + "五日营";
                break;
            case 6:
                title = city + " · " + "六日营";
                break;
            case 7:
                title = city + " · " + "七日营";
                break;
            case 8:
                title = city + " · " + "八日营";
                break;
            case 9:
                title = city + " · " + "九日营";
                break;
            case 10:
                title = city + " · " + "十日营";
                break;
            case 11:
                title = city + " · " + "十一日营";
                break;
            case 12:
                title = city + " · " + "十二日营";
                break;
            case 13:
                title = city + " · " + "十三日营";
                break;
            case 14:
                title = city + " · " + "十四日营";
                break;
            case 15:
                title = city + " · " + "十五日营";
                break;
            case 16:
                title = city + " · " + "十六日营";
                break;
            case 17:
                title = city + " · " + "十七日营";
                break;
            case 18:
                title = city + " · " + "十八日营";
                break;
            case 19:
                title = city + " · " + "十九日营";
                break;
            case 20:
                title = city + " · " + "二十日营";
                break;
            default:
                // A city longer than 15 chars is cut to 15 plus "...", and a null or empty city
                // gives an empty string.
                title = truncateText(city, 15);
                break;
        }
        return title;
    }

    /**
     * index picks the course from getCourseList, so it must be in range, and a course without
     * periods is unavailable. A period counts as open when its expire time is after serverTime and
     * its spare capacity is above zero. With isIn30Days, one open period that also has a parental
     * price is enough and the sale flag is ignored. Otherwise the course needs isSaleing above 0
     * and at least one open period.
     */
    public static boolean isCourseAvailable(CampDetail campDetail, boolean isIn30Days, int index)
    {
        long serverTime = campDetail.getServerTime();
        boolean isSaleing = false;
        boolean isSpareCapacity = false;

        CampDetail.Course c = campDetail.getCourseList().get(index);
        if (c.getCampPeriodList().size() < 1)
        {
            return false;
        }
        if (isIn30Days)
        {
            for (CampDetail.CampPeriod cp : c.getCampPeriodList())
            {
                if (((cp.getExpireTime() - serverTime) > 0) && ((cp.getSpareCapacity()) > 0) && (cp.getParentalPriceList().size() > 0))
                {
                    return true;
                }
            }
            return false;
        }
        isSaleing = c.getIsSaleing() > 0;
        for (CampDetail.CampPeriod cp : c.getCampPeriodList())
        {
            if (((cp.getExpireTime() - serverTime) > 0) && ((cp.getSpareCapacity()) > 0))
            {
                isSpareCapacity = true;
                break;
            }
        }
        return isSaleing && isSpareCapacity;
    }

    /**
     * Looks only at the first period's parental prices, so the course must have at least one
     * period or get(0) throws. Returns true when any price has the given type.
     */
    public static boolean hasParentalPriceType(CampDetail.Course c, int type)
    {
        for (CampDetail.ParentalPrice pp : c.getCampPeriodList().get(0).getParentalPriceList())
        {
            if (pp.getType() == type)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Two spaces sit on each side of the ~, giving the formatted start, "  ~  ", then the
     * formatted end.
     */
    public static String formatPeriodDate(CampDetail.CampPeriod cp)
    {
        return DateUtil.formatDateDash(cp.getStartDate()) + "  ~  " + DateUtil.formatDateDash(cp.getEndDate());
    }

    // 营期天数、夜数与守护类型组合为'几天几夜 · 类型'
    public static String getCampDurationAndType(int days, int nights, int guardType)
    {
        // guardType goes through the camper-mode table, so 2 gives 家长陪伴参营 after " · ", and an
        // unlisted type leaves nothing after it.
        return NumberUtil.convertNum2Str(days) + "天" + NumberUtil.convertNum2Str(nights) + "夜 · " + getCamperModeName(guardType);
    }
}
