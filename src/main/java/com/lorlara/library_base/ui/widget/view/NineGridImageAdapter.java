/*
 * Supplies one image view per URL to a NineGridView, with a cell size the constructor picks from
 * how many URLs there are. getView reuses a passed view or creates a center-cropped one. It then
 * runs the URL through the CDN, resize and quality helpers and hands it to the shared image loader
 * with rounded corners and a placeholder. getCount returns the list size, or zero for a null list.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;

import java.util.List;

/**
 * 功能：照片适配器(头像或照片
 */
public class NineGridImageAdapter implements NineGridView.NineGridAdapter<String> {
    private Context context;
    private List<String> imageUrls;
    private int imageWidth;
    private int imageHeight;

    /**
     * With a null list both sizes stay zero. One image keeps the caller's size. Two images take
     * half of the screen width less 30 dp, minus 5 dp. Four take a third of the width less 45 dp.
     * Any other count takes a third of the width less 30 dp, minus 5 dp. Example: a 1080 px screen
     * at density 3 with three images gives (1080 - 90) / 3 - 15 = 315 px square.
     */
    public NineGridImageAdapter(Context context, List<String> imgUrls, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageUrls = imgUrls;
        if (imageUrls != null) {
            if (imageUrls.size() == 1) {
                this.imageWidth = imageWidth;
                this.imageHeight = imageHeight;
            } else if (imageUrls.size() == 2) {
                this.imageWidth = this.imageHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2 - SizeUtils.dp2px(5f);
            } else if (imageUrls.size() == 4) {
                this.imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 3;
                this.imageHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 3;
            } else {
                this.imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 3 - SizeUtils.dp2px(5f);
                this.imageHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 3 - SizeUtils.dp2px(5f);
            }
        }
    }

    @Override
    public View getView(int index, View view) {
        ImageView imageView;
        if (view == null) {
            imageView = new NineGridImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // The recycled view is cast, so only views this method created may be passed back.
            imageView = (NineGridImageView) view;
        }
        /// 图片地址
        ImageSize imageSize = new ImageSize(imageWidth, imageHeight);
        String image = imageUrls.get(index);
        image = ImageUrlUtils.toCdnUrl(image);
        // The resize step uses only the width; the height reaches the loader through imageSize.
        image = ImageUrlUtils.withImageResize(image, imageWidth);
        image = ImageUrlUtils.withImageQuality(image, 80);
        ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(context, image, imageView, 6, imageSize, R.mipmap.bg_default_image_horizontal);
        return imageView;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }
}
