/*
 * Lists company names in item_company rows and hides the divider under the last row. The row count
 * used for that check is taken once from the list size, in the constructor.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Company;

import java.util.List;

/**
 * 公司名称
 */

public class CompanyAdapter extends BaseQuickAdapter<Company, BaseViewHolder>{

    private int companyCount;

    public CompanyAdapter(List<Company> data) {
        super(R.layout.item_company, data);
        companyCount = data == null ? 0 : data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, Company item) {
        bindCompany(helper, item);
    }

    /**
     * 绑定公司名称
     * @param helper
     * @param company
     */
    protected void bindCompany(BaseViewHolder helper, Company company) {
        helper.setText(R.id.tv_item_company_name, company.name);

        // With 5 companies, companyCount is 5, so only the row at layout position 4 hides its
        // split image.
        if (helper.getLayoutPosition() == companyCount - 1) {
            helper.setVisible(R.id.iv_item_company_split, false);
        }
    }
}
