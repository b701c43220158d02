/*
 * Binds favourite-camp entries to item_camp_collects rows: convert casts each item to
 * CampCollectsBean.ListBean, and bindCollect fills in the name, a shortened location, the intro, a
 * styled starting price and a cover image, all read from the entry's nested object field.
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
import com.lorlara.camp.bean.response.CampCollectsBean;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class CampCollectsAdapter extends BaseQuickAdapter {
    public CampCollectsAdapter(List dataBeanList) {
        super(R.layout.item_camp_collects, dataBeanList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCollect(baseViewHolder, (CampCollectsBean.ListBean) o);
    }

    /**
     * 绑定收藏列表
     *
     * @param baseViewHolder 收藏
     * @param listBean       营地数据
     */
    protected void bindCollect(BaseViewHolder baseViewHolder, CampCollectsBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_collect_name, listBean.object.name);
        String position = listBean.object.city + listBean.object.place;
        // Locations longer than 12 characters are cut to their first 12 plus "...". For example, a
        // 15-character city-plus-place keeps characters 0 to 11 and gains the ellipsis.
        if (position.length() > 12) {
            position = position.substring(0, 12) + "...";
        }
        baseViewHolder.setText(R.id.tv_collect_address, position);
        baseViewHolder.setText(R.id.tv_collect_date, listBean.object.intro);
        String price = "￥" + (listBean.object.minPrice / 100) + "起";
        Spannable content = new SpannableString(price);
        // The 18dip size span runs from index 1 to just before the trailing "起", so only the
        // number is enlarged. For "￥120起" it covers "120", while the currency sign and the suffix
        // keep the view's own size.
        content.setSpan(new AbsoluteSizeSpan(18, true), 1, content.length() - "起".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvCollectPrice = baseViewHolder.getView(R.id.tv_collect_price);
        tvCollectPrice.setText(content);

        // The cover key is appended to a fixed image host, with a query asking for a 300 by 300
        // resize and a centre crop.
        String path = "http://camp-images.example/" + listBean.object.cover + "?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center";
        ImageViewUtil.loadImage((ImageView) baseViewHolder.getView(R.id.iv_collect), path);
    }
}
