/*
 * Binds each consult entry to an item_all_consults row: convert casts the list item to
 * ConsultListBean.ListBean and hands it to bindConsult, which shows the question and then either
 * the reply text or a placeholder.
 */
package com.lorlara.camp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.ConsultListBean;

import java.util.List;

/**
 * 全部咨询列表
 */

public class AllConsultsAdapter extends BaseQuickAdapter {
    public AllConsultsAdapter(List consultlistBeans) {
        super(R.layout.item_all_consults, consultlistBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindConsult(helper, (ConsultListBean.ListBean) item);
    }

    /**
     * 绑定全部咨询界面数据
     */
    protected void bindConsult(final BaseViewHolder helper, ConsultListBean.ListBean consult) {
        //设置咨询信息
        helper.setText(R.id.tv_consults, consult.getContent());
        TextView tvReply = helper.getView(R.id.tv_reply);
        // A missing reply object and a reply with null content both fall to the placeholder
        // branch. Both branches set the text colour, so a recycled row never keeps the colour of a
        // previously answered row.
        if (TextUtils.equals("reply", "") || consult.getReply() == null || consult.getReply().content == null) {
            //设置回复信息
            helper.setText(R.id.tv_reply, "暂无回答");
            tvReply.setTextColor(ContextCompat.getColor(mContext, R.color.campTag));
        } else {
            //设置回复信息
            helper.setText(R.id.tv_reply, consult.getReply().content);
            tvReply.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_black));
        }
    }
}
