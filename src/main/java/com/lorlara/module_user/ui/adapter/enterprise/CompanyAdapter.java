/*
 * Lists company names for enterprise certification, drawing a split line under every row except
 * the last.
 */
package com.lorlara.module_user.ui.adapter.enterprise;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_user.R;
import com.lorlara.module_user.bean.EnterpriseCertificateCompanyBean;

import java.util.List;

/**
 * 公司名称
 */
public class CompanyAdapter extends BaseQuickAdapter<EnterpriseCertificateCompanyBean, BaseViewHolder> {

    public CompanyAdapter(List<EnterpriseCertificateCompanyBean> data) {
        super(R.layout.user_item_company, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseCertificateCompanyBean company) {
        helper.setText(R.id.tv_item_company_name, company.name);
        // The row position is compared with size minus one: with three companies, rows 0 and 1
        // show the line and row 2 hides it.
        helper.setVisible(R.id.iv_item_company_split, helper.getLayoutPosition() != getData().size() - 1);
    }
}
