/*
 * Binds each recommended camp from a CampDetail recommendation list into an
 * item_camp_info_recommends row. BaseQuickAdapter calls convert once per bound row, and convert
 * hands the item to bindRecommend. That method fills the name, city and intro text, builds a
 * styled price label and loads a square thumbnail through ImageViewUtil.
 */
package com.lorlara.camp.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class CampRecommendsAdapter extends BaseQuickAdapter<CampDetail.RecommendCampListBean, BaseViewHolder> {

    public CampRecommendsAdapter(List<CampDetail.RecommendCampListBean> data) {
        super(R.layout.item_camp_info_recommends, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampDetail.RecommendCampListBean item) {
        bindRecommend(helper, item);
    }

    /**
     * 绑定推荐数据
     * @param helper
     * @param recommend
     */
    protected void bindRecommend(BaseViewHolder helper, CampDetail.RecommendCampListBean recommend) {
        helper.setText(R.id.tv_recommend_name, recommend.campName);
        helper.setText(R.id.tv_recommend_address, recommend.campCity);
        helper.setText(R.id.tv_recommend_flavor, recommend.campIntro);

        StringBuilder priceSB = new StringBuilder();
        priceSB.append("￥");
        priceSB.append(recommend.minPrice);
        priceSB.append("起");
        Spannable spannable = new SpannableString(priceSB.toString());
        // The 18dip size span runs from index 1 to length-1, so it enlarges only the price digits
        // and leaves the leading ￥ and the trailing 起 at the view's normal size. For minPrice 1280
        // the text is "￥1280起" (length 6), and the span covers indices 1 to 5, which is "1280".
        spannable.setSpan(new AbsoluteSizeSpan(18, true), 1, spannable.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.<TextView>getView(R.id.tv_recommend_price).setText(spannable);

        ImageView view = helper.getView(R.id.iv_recommend);
        StringBuilder imageUrl = new StringBuilder();
        // picUrl is a path relative to this image host. The appended query asks the host for a fit
        // resize and a centered 200 by 200 crop, so every thumbnail arrives at the same size.
        imageUrl.append("http://camp-images.example/");
        imageUrl.append(recommend.picUrl);
        imageUrl.append("?x-oss-process=image/resize,m_mfit");
        imageUrl.append(",h_200,w_200/crop,w_200,h_200,g_center");
        ImageViewUtil.loadImage(view, imageUrl.toString());
    }
}
