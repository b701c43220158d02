/*
 * Shows a flat list of image records, each bound to the same image-row layout as the sectioned
 * grid and loaded as a 300 by 300 cropped thumbnail with a placeholder. convert casts every item
 * to the image type, so the data list must hold only those.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.CampImgSections;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class CampImageSelectionAdapter extends BaseQuickAdapter {
    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindImage(baseViewHolder, (CampImgSections.Section.Image) item);
    }

    public CampImageSelectionAdapter(Context context, List<CampImgSections.Section.Image> data) {
        super(R.layout.item_camp_img, data);
        this.context = context;
    }

    protected void bindImage(BaseViewHolder holder, CampImgSections.Section.Image item) {
        ImageView ivTop = holder.getView(R.id.iv_item_camp_img);
        // Prefixes the relative URL with the media host and adds the resize-and-crop query. Only
        // the image view is bound; the shared layout's other views are not touched here.
        ImageViewUtil.loadAppImageWithPlaceholder(ivTop, "http://media.campbucket.example/" + item.getUrl()
                + "?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center", R.drawable.shape_camp_img_placeholder);
    }
}
