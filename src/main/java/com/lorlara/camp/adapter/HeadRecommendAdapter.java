/*
 * Binds each head recommendation to a row whose only content is an image loaded from the item's
 * URL.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.HeadRecommend;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class HeadRecommendAdapter extends BaseQuickAdapter {

    private Context context;

    public HeadRecommendAdapter(List<HeadRecommend> data, Context context) {
        super(R.layout.item_head_recommend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        convertRecommend(viewHolder, (HeadRecommend) item);
    }

    protected void convertRecommend(BaseViewHolder viewHolder, HeadRecommend item) {
        String imgUrl = item.getImgUrl();
        ImageView imageView = viewHolder.getView(R.id.iv_item_head_recommend);
        // The item's URL is passed unchanged to the image helper.
        ImageViewUtil.displayImage(imageView, imgUrl);
    }
}
