/*
 * Lists a camp's periods in a bottom sheet chooser; each row shows the date range, remaining
 * capacity, a price and a checkbox. The owning screen picks the price source. After
 * setUseParentalPrice(true) and setParentalType, each row looks up the parental price of that
 * type; otherwise it uses the period's own price. Both setters take effect only on rows bound
 * afterwards.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.MoneyUtil;

import java.util.List;

/**
 * 课程期数底部选择器
 */

public class CoursePeriodBottomSheetAdapter extends BaseQuickAdapter<CampDetail.CampPeriod, BaseViewHolder>{

    /**
     * The type matched against each ParentalPrice; it stays 0 until setParentalType is called.
     */
    private int parentalType;
    private boolean useParentalPrice = false;
    public CoursePeriodBottomSheetAdapter(List<CampDetail.CampPeriod> data) {
        super(R.layout.item_bottomsheet_course_period_chooser, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampDetail.CampPeriod item) {
        bindPeriod(helper, item);
    }

    public void setUseParentalPrice(boolean useParentalPrice) {
        this.useParentalPrice = useParentalPrice;
    }

    public void setParentalType(int type) {
        parentalType = type;
    }

    /**
     * 绑定课程期数
     * @param helper
     * @param period
     */
    protected void bindPeriod(BaseViewHolder helper, CampDetail.CampPeriod period) {
        // Both dates go through DateUtil.formatDateDash and are joined by a tilde with two spaces
        // on each side.
        helper.setText(R.id.tv_period, DateUtil.formatDateDash(period.getStartDate()) + "  ~  " + DateUtil.formatDateDash(period.getEndDate()));
        if (useParentalPrice) {
            CampDetail.ParentalPrice parentalPrice = null;
            // A linear search that stops at the first price whose type equals parentalType, so
            // when several prices share that type the earliest in the list is shown.
            for (CampDetail.ParentalPrice p : period.getParentalPriceList()) {
                if (p.getType() == parentalType) {
                    parentalPrice = p;
                    break;
                }
            }
            // 没有匹配类型的价格时只显示余量
            if (parentalPrice != null) {
                helper.setText(R.id.tv_spare_capacity_and_price, "余量: " + period.getSpareCapacity() + "     " + "￥" + MoneyUtil.formatAmount(parentalPrice.getPrice()));
            } else {
                helper.setText(R.id.tv_spare_capacity_and_price, "余量: " + period.getSpareCapacity());
            }
        } else {
            helper.setText(R.id.tv_spare_capacity_and_price, "余量: " + period.getSpareCapacity() + "     " + "￥" + MoneyUtil.formatAmount(period.getPrice()));
        }

        // The checkbox is set on every bind from the period's own selected flag, so a recycled row
        // never shows a stale check.
        if (period.isSelected()) {
            helper.setChecked(R.id.cb_selected, true);
        } else {
            helper.setChecked(R.id.cb_selected, false);
        }
    }
}
