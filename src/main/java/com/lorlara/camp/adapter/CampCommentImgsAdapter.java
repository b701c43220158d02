/*
 * Shows comment images in item_camp_img cells, where each CampCommentImage's type picks the
 * content: either a chosen photo decoded from its path or the add-photo button drawable.
 */
package com.lorlara.camp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.normal.CampCommentImage;
import com.lorlara.camp.util.WXShareUtil;

import java.util.List;

/**
 * 功能：评论图片列表
 */

public class CampCommentImgsAdapter extends BaseQuickAdapter {
    public CampCommentImgsAdapter(List commentImages) {
        super(R.layout.item_camp_img, commentImages);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindImage(baseViewHolder, (CampCommentImage) o);
    }

    /**
     * 绑定图片
     */
    protected void bindImage(BaseViewHolder baseViewHolder, CampCommentImage commentImage) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_item_camp_img);
        // Type 0 decodes the path at a 300 by 300 target through WXShareUtil.decodeBitmap, and
        // type 1 uses a fixed drawable. Any other type sets nothing, so the cell keeps whatever
        // image it last held.
        switch (commentImage.getType()) {
            case 0:
                //已选图片
                imageView.setImageBitmap(WXShareUtil.decodeBitmap(commentImage.getPath(), 300, 300, true));
                break;
            case 1:
                //添加图片按钮
                imageView.setImageResource(R.drawable.icon_camp_comment_addimg);
                break;
        }
    }
}
