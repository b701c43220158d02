/*
 * Lists countries in item_country_region_no rows, each with its number shown after a plus sign,
 * and draws a split line under every row except the last. The last row is found by comparing the
 * layout position with countryCount, the list size saved when the adapter was built.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.CountryAndRegionNo;

import java.util.List;

public class CountryRegionNoAdapter extends BaseQuickAdapter<CountryAndRegionNo, BaseViewHolder> {

    private int countryCount;

    public CountryRegionNoAdapter(List<CountryAndRegionNo> data) {
        super(R.layout.item_country_region_no, data);
        countryCount = data == null ? 0 : data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryAndRegionNo item) {
        bindCountryRegion(helper, item);
    }

    /**
     * 绑定国家地区编号
     * @param helper
     * @param countryAndRegionNo
     */
    protected void bindCountryRegion(BaseViewHolder helper, CountryAndRegionNo countryAndRegionNo) {
        helper.setText(R.id.tv_country_region_country, countryAndRegionNo.getCountry());
        // A number 86 is displayed as "+ 86", with a space after the plus sign.
        helper.setText(R.id.tv_country_region_no, ("+ " + countryAndRegionNo.getNo()));

        // The split is made visible first, so a recycled holder that last showed the final row
        // does not stay hidden. Only the row at position countryCount - 1 then hides it.
        helper.setVisible(R.id.iv_country_region_split, true);
        if (helper.getLayoutPosition() == countryCount - 1) {
            helper.setVisible(R.id.iv_country_region_split, false);
        }
    }
}
