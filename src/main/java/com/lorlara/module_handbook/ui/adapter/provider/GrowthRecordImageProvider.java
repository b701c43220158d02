/*
 * Binds picture growth records (view type 2). On each bind, initViews finds ln_image_container in
 * the current holder, empties it and sets the horizontal padding for the mode. bindContent then
 * stores the picture count, and computeImageSize derives one width and height from the screen
 * width and that count. addImageViews creates a NineGridImageView per picture but adds at most the
 * first three to the row. Taps open ImagePreviewHelper over every picture, except that the third
 * image with more than three pictures calls openDetail instead.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.ui.widget.view.NineGridImageView;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_base.helper.image.preview.ImagePreviewHelper;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrowthRecordImageProvider extends BaseGrowthRecordProvider {
    /**
     * Passed raw to the image loader and, as pt2Px(6), to the third image's overlay.
     */
    private int spacing = 6;
    private int horizontalPadding;
    private LinearLayout imageContainer;
    private float imageWidth;
    private float imageHeight;

    public GrowthRecordImageProvider(GrowthRecordAdapter adapter) {
        super(adapter);
        // initViews recomputes this on every bind: twice AdaptScreenUtils.pt2Px(34) when isShowContainer, else twice
        // AdaptScreenUtils.pt2Px(20).
        this.horizontalPadding = AdaptScreenUtils.pt2Px(20) * 2;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.handbook_main_item_growth_record_provider_image;
    }

    @Override
    protected void initViews() {
        imageContainer = findView(R.id.ln_image_container);
        // addImageViews only appends, so images left by the previous item bound to this reused
        // holder are removed first.
        imageContainer.removeAllViews();
        if (this.adapter.isShowContainer()) {
            horizontalPadding = AdaptScreenUtils.pt2Px(34) * 2;
        }else{
            horizontalPadding = AdaptScreenUtils.pt2Px(20) * 2;
        }
    }

    @Override
    protected void bindContent(BaseViewHolder helper, GrowthRecordListResult.ListBean item) {
        if (item.getContent().getPictureList() != null) {
            // Stored in a field that computeImageSize and the click handlers read.
            pictureCount = item.getContent().getPictureList().size();
        }
        computeImageSize(item);
        addImageViews(item);
    }

    private int pictureCount;

    private void computeImageSize(GrowthRecordListResult.ListBean item) {
        int windowWidth;
        // With windowWidth 1000 the height bounds are 400 to 800 and avgWidth is 500; a 2000x500
        // landscape picture gets width 1000 and height 250, raised to 400. Counts other than 1 and
        // 2, including 0, fall through to the three-per-row branch.
        if (pictureCount == 1) {
            windowWidth = ScreenUtils.getScreenWidth() - horizontalPadding;
            float w = item.getContent().getPictureList().get(0).getWidth();
            float h = item.getContent().getPictureList().get(0).getHeight();
            int maxHeight = (int) (windowWidth * 0.8);
            int minHeight = (int) (windowWidth * 0.4);
            int avgWidth = (int) (windowWidth * 0.5);
            // w和h做对比，w>h，则固定显示image控件宽度为屏幕宽度，图片高度等比例缩放
            if (w > h) {
                imageWidth = windowWidth;
                // 图片高度缩放比例为，image控件宽/实际图片宽
                imageHeight = (h / w) * imageWidth;

                if (imageHeight > maxHeight) imageHeight = maxHeight;
                else if (imageHeight < minHeight) imageHeight = minHeight;

            } else if (w < h) {
                // image控件宽度为缩放比例为，实际图片高/实际图片宽
                float rate = h / w;
                // A rate over 1.5 gets half the window width: 1000x2000 gives rate 2, width 500
                // and height 1000, capped at 800. Otherwise, as for 1000x1200 with rate 1.2, the
                // height is 800 and the width is (int)(800/1.2) = 666.
                if (rate > 1.5) {
                    imageWidth = avgWidth;
                    imageHeight = (int) (rate * imageWidth);

                    if (imageHeight > maxHeight) imageHeight = maxHeight;
                    else if (imageHeight < minHeight) imageHeight = minHeight;

                } else {
                    imageHeight = maxHeight;
                    imageWidth = (int) (imageHeight / rate);
                }

            } else if (w == h) {
                // Square pictures use 70% of the window width on both sides, for example 700 when
                // the window width is 1000.
                imageWidth = (int) (windowWidth * 0.7);
                imageHeight = imageWidth;
            }
        } else if (pictureCount == 2) {
            // 2张图左右并排显示图片。

            windowWidth = ScreenUtils.getScreenWidth() - horizontalPadding -AdaptScreenUtils.pt2Px(8);
            // AdaptScreenUtils.pt2Px(8) is subtracted for the leftMargin of the second image. Integer division
            // follows, so 1001 gives 500.
            imageWidth = windowWidth / 2;
            imageHeight = imageWidth;
        } else {
            // 多张图三张一排显示，超过的会隐藏，点击预览跳转详情
            windowWidth = ScreenUtils.getScreenWidth() - horizontalPadding -AdaptScreenUtils.pt2Px(16);
            // AdaptScreenUtils.pt2Px(16) is subtracted for the left and right margins on the middle image. Integer
            // division by 3 follows.
            imageWidth = windowWidth / 3;
            imageHeight = imageWidth;
        }
    }

    /**
     * 添加图片
     */
    private void addImageViews(GrowthRecordListResult.ListBean item) {
        // 默认显示三张图片
        List<String> urlList = new ArrayList<>();
        List<ImageView> imageViewList = new ArrayList<>();

        for (int i = 0; i < item.getContent().getPictureList().size(); i++) {
            final int position = i;
            String url = item.getContent().getPictureList().get(i).getUrl();

            NineGridImageView imageView = new NineGridImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Only indexes 0 to 2 are sized, loaded and added to the container. Later pictures
            // still get a view and list entries for the preview.
            if (i <= 2) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageWidth, (int) imageHeight);

                if (i == 1) {

                    if (pictureCount == 2) {//两张图片
                        // The middle image carries the margins that computeImageSize subtracted:
                        // left 8pt for two pictures, and left and right 8pt for three or more.
                        layoutParams.leftMargin = AdaptScreenUtils.pt2Px(8);
                    }else if (pictureCount >= 3) {//大于等于三张图片
                        layoutParams.leftMargin = AdaptScreenUtils.pt2Px(8);
                        layoutParams.rightMargin = AdaptScreenUtils.pt2Px(8);
                    }
                } else if (i == 2) {
                    // The third image gets the count of pictures beyond three as its overlay
                    // number; for example, 5 pictures pass 2.
                    imageView.setOverlayText(
                            pictureCount - 3,
                            AdaptScreenUtils.pt2Px(spacing));
                }

                imageView.setLayoutParams(layoutParams);

                // 图片大小，精确到int
                ImageSize imageSize = new ImageSize((int) imageWidth, (int) imageHeight);

                // 加载图片
                url = ImageUrlUtils.toCdnUrl(url);
                // The CDN URL is resized to the computed width and then given quality 80 before
                // loading with the horizontal placeholder.
                String imageUrl = ImageUrlUtils.withImageResize(url, (int) imageWidth);
                imageUrl = ImageUrlUtils.withImageQuality(imageUrl, 80);
                ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(), imageUrl,
                        imageView, spacing, imageSize, R.mipmap.bg_default_image_horizontal);
                imageContainer.addView(imageView);
            }

            // Every click handler of this item shares both lists and passes its own position along
            // with them.
            urlList.add(url);
            imageViewList.add(imageView);

            // In container mode the images get no click handler.
            if (!adapter.isShowContainer()) {

                // 点击预览大图
                imageView.setOnClickListener(v -> {

                    if (item.getContent().getPictureList() != null) {
                        // Re-read at tap time because pictureCount is a field that later binds of
                        // other rows overwrite.
                        pictureCount = item.getContent().getPictureList().size();
                    }
                    // 超过3张，查看大图跳转详情
                    if (position == 2 && pictureCount > 3) {
                        openDetail(item);
                    } else {
                        ImagePreviewHelper.create(getContext(), urlList, imageViewList, position).show();
                    }
                });
            }
        }
    }

    /**
     * Routes by objectType. classMoment passes only the moment id, while homework and
     * teachingFeedback also pass the current student id from UserManager. Any other type opens
     * nothing.
     */
    private void openDetail(GrowthRecordListResult.ListBean item) {
        String type = item.getObjectType();
        String id = item.getObjectId();
        String studentId = UserManager.getStudentId();

        if ("classMoment".equals(type)) {//班级圈
            Router.navigateWithString("/moments/MomentDetailActivity", "EXTRA_MOMENT_ID", id);
        } else if ("homework".equals(type)) {//作业
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_HOMEWORK_ID",id);//作业Id
            bundle.putString("EXTRA_STUDENT_ID",studentId);
            Router.navigateWithBundle("/homework/HomeworkDetailActivity",bundle);
        } else if ("teachingFeedback".equals(type)) {//老师反馈
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_FEEDBACK_ID",id);
            bundle.putString("EXTRA_STUDENT_ID",studentId);
            Router.navigateWithBundle("/teachingfeedback/TeachingFeedbackDetailActivity",bundle);
        }
    }
}
