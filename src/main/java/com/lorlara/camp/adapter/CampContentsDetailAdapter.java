/*
 * Binds one course's periods to item_camp_content_detail cells: bindPeriod writes the start date
 * and a price chosen by priceType, then applySaleStatus styles the cell from its saleStatus.
 * CampContentsAdapter subclasses bindPeriod and adds its selection highlight only after this base
 * styling has run, so the base method sets the background first and the highlight overrides it.
 */
package com.lorlara.camp.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;

import java.util.List;

/**
 * 营地详情——课程列表详情
 */

public class CampContentsDetailAdapter extends BaseQuickAdapter {
    /**
     * When 2, prices come from each period's parental price list instead of its own price.
     */
    private int priceType;

    public CampContentsDetailAdapter(List<CampDetail.CampPeriod> campPeriodBeanList, int priceType) {
        super(R.layout.item_camp_content_detail, campPeriodBeanList);
        this.priceType = priceType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindPeriod(baseViewHolder, (CampDetail.CampPeriod) o);
    }

    /**
     * 绑定课程详情
     *
     * @param baseViewHolder 课程列表
     * @param campPeriodBean 每期数据
     */
    protected void bindPeriod(final BaseViewHolder baseViewHolder, CampDetail.CampPeriod campPeriodBean) {
        baseViewHolder.setText(R.id.tv_camp_details_date, campPeriodBean.getStartDateStr());
        // With priceType 2 the first parental price is shown, so each period's parental price list
        // must hold at least one entry. Any other priceType shows getPrice.
        if (priceType == 2) {
            baseViewHolder.setText(R.id.tv_camp_details_price, "￥" + campPeriodBean.getParentalPriceList().get(0).getPrice());
        } else {
            baseViewHolder.setText(R.id.tv_camp_details_price, "￥" + campPeriodBean.getPrice());
        }
        LinearLayout campDetails = (LinearLayout) baseViewHolder.getView(R.id.ll_camp_detail);
        applySaleStatus(baseViewHolder, campPeriodBean, campDetails);
    }

    private void applySaleStatus(BaseViewHolder baseViewHolder, CampDetail.CampPeriod campPeriodBean, LinearLayout campDetails) {
        TextView campPrice = campDetails.findViewById(R.id.tv_camp_details_price);
        TextView campDate = campDetails.findViewById(R.id.tv_camp_details_date);
        // Each handled status sets the icons, enabled state, background, colours and alpha, so a
        // recycled cell carries nothing over. Status 0 is the only enabled style. Status 1 shows
        // iv_camp_full and status 2 shows iv_mark_finish, and both are disabled and faded to 0.3
        // alpha. A status outside 0 to 2 leaves the cell as it was last bound.
        switch (campPeriodBean.saleStatus) {
            case 0:
                baseViewHolder.setVisible(R.id.iv_camp_full, false);
                baseViewHolder.setVisible(R.id.iv_mark_finish, false);
                campDetails.setEnabled(true);
                // This uncheck background is the one the course adapter's click handler restores
                // on open periods, and it is replaced by the able background on the selected
                // period.
                campDetails.setBackgroundResource(R.drawable.shape_stroke_camp_info_uncheck);
                campPrice.setTextColor(ContextCompat.getColor(mContext, R.color.common_yellow));
                campDate.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_gray));
                // Case 0 resets both the date alpha and the price alpha.
                campPrice.setAlpha(1.0f);
                campDate.setAlpha(1.0f);
                break;
            case 1:
                baseViewHolder.setVisible(R.id.iv_camp_full, true);
                baseViewHolder.setVisible(R.id.iv_mark_finish, false);
                campDetails.setEnabled(false);
                campDetails.setBackgroundResource(R.drawable.shape_stroke_camp_info_unable);
                campPrice.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_gray));
                campPrice.setAlpha(0.3f);
                campDate.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_gray));
                campDate.setAlpha(0.3f);
                break;
            case 2:
                baseViewHolder.setVisible(R.id.iv_camp_full, false);
                baseViewHolder.setVisible(R.id.iv_mark_finish, true);
                campDetails.setEnabled(false);
                campDetails.setBackgroundResource(R.drawable.shape_stroke_camp_info_unable);
                campPrice.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_gray));
                campPrice.setAlpha(0.3f);
                campDate.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_gray));
                campDate.setAlpha(0.3f);
                break;
        }
    }

}
