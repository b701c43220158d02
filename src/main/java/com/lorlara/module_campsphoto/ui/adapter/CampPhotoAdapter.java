/*
 * Binds a photo grid built from `CampPhotoItem`s, with type 1 rows showing date, city and a
 * personal marker across the full width and type 2 rows showing thumbnails. A thumbnail whose item
 * has `hasMore` set is dimmed by a color-matrix filter and overlaid with a "+N" count label.
 */
package com.lorlara.module_campsphoto.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_campsphoto.R;

import java.util.List;

public class CampPhotoAdapter extends BaseHeaderAdapter<CampPhotoItem> implements LoadMoreModule {
    /**
     * Identity matrix with an offset of -80 on red, green and blue and alpha unchanged. For
     * example, pixel (200, 150, 100) becomes (120, 70, 20), and channels clamp at 0.
     */
    public final float[] colorMatrix = new float[]{
            1, 0, 0, 0,  -80,
            0, 1, 0, 0,  -80,
            0, 0, 1, 0,  -80,
            0, 0, 0, 1,  0,
    };
    private ColorMatrixColorFilter grayFilter;

    public CampPhotoAdapter(Context context, List<CampPhotoItem> data) {
        super(data);
        // One filter object is built per adapter and shared by every dimmed thumbnail.
        grayFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    @Override
    protected void initItemTypes() {
        addItemType(1, R.layout.campsphoto_item_camp_photo_header);
        addItemType(2, R.layout.campsphoto_item_camp_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampPhotoItem item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_item_camp_imgs_header_date, item.getDate());
                helper.setText(R.id.tv_item_camp_imgs_header_city, item.getCity());
                helper.setVisible(R.id.tv_item_camp_imgs_header_is_personal, item.isPersonal);
                break;
            case 2:
                // This adapter tracks no download state, so the shared item layout's badge and
                // overlays are always hidden.
                helper.setVisible(R.id.tv_item_camp_img_has_downloaded,false);
                helper.setVisible(R.id.tv_item_camp_img_progress,false);
                helper.setVisible(R.id.view_item_camp_img_pause,false);
                helper.setVisible(R.id.view_item_camp_img_wait,false);
                ImageView imageView=helper.getView(R.id.iv_item_camp_img);
                // The image URL is always prefixed with the server base and given a 300x300
                // center-crop thumbnail query.
                String url=com.lorlara.library_base.api.AppConfig.server("https://cdn.campsphoto.example/")+item.getImage().getUrl()+"?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center";
                ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),url,imageView, R.drawable.campsphoto_shape_camp_img_placeholder);
                if (item.hasMore) {
                    imageView.setColorFilter(grayFilter);
                    helper.setVisible(R.id.tv_look_more,true);
                    // The last four characters are the label text after the newline, and the span
                    // enlarges them to 14sp. For example, `moreCount` 12 gives "+12\n" plus those
                    // four characters, eight characters in all, so the span covers indices 4 to 8.
                    SpannableString spannableString=new SpannableString("+"+item.moreCount+"\n查看更多");
                    spannableString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(14.0F)),spannableString.length()-4, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    helper.setText(R.id.tv_look_more,spannableString);
                }else{
                    // Color 0 swaps the gray filter for a transparent tint, so a recycled view no
                    // longer looks dimmed.
                    imageView.setColorFilter(0);
                    helper.setVisible(R.id.tv_look_more,false);
                }
                break;
        }
    }

}
