/*
 * Binds a camp's consult questions to item_camp_consults rows: convert casts each item to
 * CampDetail.AskListBean.ListBean, and bindConsult sets the question, fades both bubble
 * backgrounds and shows the reply or a placeholder.
 */
package com.lorlara.camp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;

import java.util.List;

/**
 * 营地咨询列表
 */

public class CampConsultsAdapter extends BaseQuickAdapter {
    public CampConsultsAdapter(List consultBeanList) {
        super(R.layout.item_camp_consults, consultBeanList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindConsult(baseViewHolder, (CampDetail.AskListBean.ListBean) o);
    }

    /**
     * 绑定咨询界面数据
     *
     * @param baseViewHolder 咨询
     * @param consultBean    营地咨询
     */
    protected void bindConsult(BaseViewHolder baseViewHolder, CampDetail.AskListBean.ListBean consultBean) {
        //设置问题
        baseViewHolder.setText(R.id.tv_camp_consults, consultBean.content);
        TextView tvCampConsults = baseViewHolder.getView(R.id.tv_camp_consults);
        // Drawable alpha runs from 0 to 255, so 80 leaves the background about one third opaque.
        // It is set on every bind, so recycled rows stay faded too.
        tvCampConsults.getBackground().setAlpha(80);
        TextView tvReply = baseViewHolder.getView(R.id.tv_reply);
        tvReply.getBackground().setAlpha(80);
        // A null reply or a null reply content shows the placeholder text. Otherwise getContentX
        // supplies the answer text.
        if (TextUtils.equals("reply", "") || consultBean.getReply() == null || consultBean.getReply().getContentX() == null) {
            //设置回复
            tvReply.setText("暂无回答");
            tvReply.setTextColor(ContextCompat.getColor(mContext, R.color.campTag));
        } else {
            tvReply.setText(consultBean.getReply().getContentX());
            tvReply.setTextColor(ContextCompat.getColor(mContext, R.color.campTag));
        }
    }
}
