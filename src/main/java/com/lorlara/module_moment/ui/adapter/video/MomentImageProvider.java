/*
 * Lays out a moment's pictures (item view type 2) in a nine-grid view. It gathers the picture
 * URLs, and when there is exactly one picture it sizes the grid from that picture's width and
 * height. It then passes at most nine URLs to the grid adapter along with the full count. Tapping
 * a cell previews all pictures, except the ninth cell of a moment with more than nine, which opens
 * the moment detail page.
 */
package com.lorlara.module_moment.ui.adapter.video;

import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.helper.image.preview.ImagePreviewHelper;
import com.lorlara.library_base.ui.widget.view.NineGridImageAdapter;
import com.lorlara.library_base.ui.widget.view.NineGridView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.activity.MomentDetailActivity;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MomentImageProvider extends MomentItemProvider {

    public MomentImageProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        if (null == item.getPictureList() || item.getPictureList().size() == 0) {  //这里不需要处理纯文本动态消息
            return;
        }
        NineGridView multiImageView = helper.getView(R.id.nineGridView);
        // The URLs keep the picture list's order, so grid positions and preview indexes line up
        // for the click listener below.
        List<String> pictureUrlList = new ArrayList<>();
        for (int i = 0; i < item.getPictureList().size(); i++) {
            pictureUrlList.add(item.getPictureList().get(i).getUrl());
        }

        if (pictureUrlList.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
        } else {
            multiImageView.setVisibility(View.GONE);
            return;
        }

        float itemWidth = 0;
        float itemHeight;

        // Layout params are reset to match-parent and wrap-content on each bind, so a single-image
        // size from a recycled row does not carry over to a multi-image row.
        multiImageView.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        multiImageView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        if (pictureUrlList.size() == 1) {  //这里用作当动态只有一张图时显示不被压扁
            // The available width is the screen width minus 16dp on each side. The factors 0.8,
            // 0.4 and 0.5 below give the default height, the minimum height and the minimum width.
            // For example, maxWidth 1000 px gives itemHeight 800, minHeight 400 and minWidth 500.
            float maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16.0F) * 2;

            float width = item.getPictureList().get(0).getWidth();
            float height = item.getPictureList().get(0).getHeight();

            double widthValue = maxWidth;
            itemHeight = (int) (0.8 * widthValue);
            float minHeight = (int) (0.4 * widthValue);
            float minWidth = (int) (0.5 * widthValue);

            // Landscape pictures fill maxWidth, with the scaled height kept within minHeight and
            // itemHeight. With maxWidth 1000, a 2000x1000 picture scales to height 500 and keeps
            // it, while a 4000x1000 picture scales to 250 and is raised to 400.
            if (width > height) {
                float scaledHeight = height / width * maxWidth;
                if (scaledHeight > itemHeight) {
                    itemWidth = maxWidth;
                } else if (scaledHeight < minHeight) {
                    itemWidth = maxWidth;
                    itemHeight = minHeight;
                } else {
                    itemWidth = maxWidth;
                    itemHeight = scaledHeight;
                }
            } else if (width < height) {
                // For portrait pictures, a ratio above 1.5 uses minWidth, with a height of ratio ×
                // minWidth capped at itemHeight. A ratio up to 1.5 keeps itemHeight and narrows
                // the width to itemHeight / ratio. With maxWidth 1000, a 1000x2000 picture
                // computes height 1000, which is capped to give 500x800, and a 1000x1200 picture
                // gives (int)(800 / 1.2) = 666, so 666x800.
                float scale = height / width;
                if (scale > 1.5) {
                    float scaledHeight = (int) (scale * minWidth);
                    if (scaledHeight <= itemHeight) {
                        if (scaledHeight < minHeight) {
                            itemHeight = minHeight;
                        } else {
                            itemHeight = scaledHeight;
                        }
                    }
                } else {
                    minWidth = (int) (itemHeight / scale);
                }
                itemWidth = minWidth;
            } else if (width == height) {
                // Square pictures take 0.7 of maxWidth on both sides, for example 700x700 when
                // maxWidth is 1000.
                itemWidth = (int) (widthValue * 0.7);
                itemHeight = itemWidth;
            } else {
                itemHeight = 0;
            }

            // The single-image size is set both on the grid and on its layout params, replacing
            // the match-parent and wrap-content defaults above.
            int singleWidth = (int) itemWidth;
            int singleHeight = (int) itemHeight;
            multiImageView.setSingleImageSize(singleWidth, singleHeight);
            multiImageView.getLayoutParams().width = singleWidth;
            multiImageView.getLayoutParams().height = singleHeight;
        } else {
            // With several pictures, itemWidth and itemHeight stay 0 and are passed to the grid
            // adapter as 0.
            itemHeight = 0;
        }

        multiImageView.setOnImageClickListener((position, view) -> {                        //根据这个来跳转到动态详情
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }

            // Position 8 is the ninth cell. When there are more than nine pictures, tapping it
            // opens the detail page instead of the preview.
            if (position == 8 && pictureUrlList.size() > 9) {
                MomentDetailActivity.start(getContext(), item.getMomentId());
            } else {
                // The preview gets the full URL list, not only the shown nine, together with the
                // grid's image views and the tapped position.
                ImagePreviewHelper.create(getContext(), pictureUrlList, multiImageView.getImageViewList(), position).show();
            }
        });
        List<String> webList = new ArrayList<>();   //这里进行判断，如果图片数量多于9张，就显示前9张
        if (pictureUrlList.size() > 9) {
            webList.addAll(pictureUrlList.subList(0, 9));
        } else {
            webList.addAll(pictureUrlList);
        }
        // The second argument is the total picture count, which can exceed the nine URLs handed to
        // the adapter.
        multiImageView.setImageAdapter(new NineGridImageAdapter(getContext(), webList, (int) itemWidth, (int) itemHeight), pictureUrlList.size());
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_privider_image;
    }

    @Override
    protected void onContentInflated() {

    }
}
