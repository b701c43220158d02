/*
 * Binds a list of image selections, with each row showing a cover picture, an image count, a title
 * and a subtitle. The raw List passed in must contain only selection items, because convert casts
 * each one.
 */
package com.lorlara.camp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.CampImgSelections;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;

import java.util.List;

public class CampImgSelectionsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindSelection(baseViewHolder, (CampImgSelections.CampImgSelection) item);
    }

    public CampImgSelectionsAdapter(List data) {
        super(R.layout.item_camp_img_selections_list, data);
    }

    protected void bindSelection(BaseViewHolder holder, CampImgSelections.CampImgSelection item) {
        ImageView imageView =  holder.getView(R.id.iv_item_camp_img_selection_list);
        // The cover is loaded as given, without the media host prefix the other adapters add.
        ImageViewUtil.loadImage(imageView, item.getCoverPic());
        // The count is followed by the unit character, so 12 shows as "12张".
        holder.setText(R.id.tv_item_camp_img_selection_count, item.getImgCount() + "张");
        holder.setText(R.id.tv_item_camp_img_selection_area, item.getTitle());
        holder.setText(R.id.tv_item_camp_img_selection_desc, item.getSubhead());

        LogUtil.logDebug("标题：" + item.getTitle() + ", 地址：" + item.getCoverPic());
    }
}
