/*
 * Shows a moment's pictures in a nine-grid view below the shared card. bindContent collects the
 * picture URLs and, for a single picture, derives a display size from its original width and
 * height. It passes at most nine URLs, plus the full count, to the grid adapter. Tapping a cell
 * opens a preview of all the pictures, or the moment detail screen for the ninth cell when more
 * than nine exist.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.helper.image.preview.ImagePreviewHelper;
import com.lorlara.library_base.ui.widget.view.NineGridImageAdapter;
import com.lorlara.library_base.ui.widget.view.NineGridView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.activity.MomentDetailActivity;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageMomentProvider extends BaseMomentProvider {
    public ImageMomentProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void bindContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        // Returning here leaves the grid's visibility and size as the last bind set them.
        if (null == item.getPictureList()
                || item.getPictureList().size() == 0) {
            return;
        }
        NineGridView ngvMomentContent = helper.getView(R.id.nineGridView);
        List<String> pictures = new ArrayList<>();
        for (int pos = 0; pos < item.getPictureList().size(); pos++) {
            pictures.add(item.getPictureList().get(pos).getUrl());
        }
        if (pictures.size() > 0) {
            ngvMomentContent.setVisibility(View.VISIBLE);
            //图片控件大小重置
            ngvMomentContent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ngvMomentContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //图片数量1，则动态设置图片大小
            float imgWidth = 0;
            float imgHeight = 0;
            // With several pictures, imgWidth and imgHeight stay 0, and those zeros reach the grid
            // adapter.
            if (pictures.size() == 1) {
                //默认最大宽度
                float defaultMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16.0F) * 2;
                //图片原始的宽度
                float originWidth = item.getPictureList().get(0).getWidth();
                //图片原始的高度
                float originHeight = item.getPictureList().get(0).getHeight();
                //正常显示图片最大高度
                int normalMaxHeight = (int) (defaultMaxWidth * 0.8);
                //正常显示图片最小高度
                int normalMinHeight = (int) (defaultMaxWidth * 0.4);
                //正常显示图片最大宽度
                int normalMaxWidth = (int) (defaultMaxWidth * 0.5);
                // Landscape example with a 984 max width: 2000×1000 gives 984×492, which is within
                // range. 4000×1000 gives a height of 246, which is raised to 393.
                if (originWidth > originHeight) {
                    //原始宽度 > 原始高度
                    imgWidth = defaultMaxWidth;
                    imgHeight = originHeight / originWidth * imgWidth;
                    if (imgHeight > normalMaxHeight) {
                        //限制使用最大高度
                        imgHeight = normalMaxHeight;
                    } else if (imgHeight < normalMinHeight) {
                        //限制使用最小高度
                        imgHeight = normalMinHeight;
                    }
                } else if (originWidth < originHeight) {
                    //原始宽度 < 原始高度
                    // 高宽比大于1.5时使用最大宽度
                    if ((originHeight / originWidth) > 1.5) {
                        imgWidth = normalMaxWidth;
                        imgHeight = ((int) ((originHeight / originWidth) * imgWidth));
                        if (imgHeight > normalMaxHeight) {
                            //限制使用最大高度
                            imgHeight = normalMaxHeight;
                        } else if (imgHeight < normalMinHeight) {
                            //限制使用最小高度
                            imgHeight = normalMinHeight;
                        }
                    } else {
                        imgHeight = normalMaxHeight;
                        imgWidth = ((int) (imgHeight / (originHeight / originWidth)));
                    }
                } else if (originWidth == originHeight) {
                    //原始宽度 = 原始高度
                    imgWidth = (int) (defaultMaxWidth * 0.7);
                    imgHeight = imgWidth;
                }
                ngvMomentContent.setSingleImageSize((int) imgWidth, (int) imgHeight);
                //图片控件大小改动
                ngvMomentContent.getLayoutParams().width = (int) imgWidth;
                ngvMomentContent.getLayoutParams().height = (int) imgHeight;
            }
            //显示设置的图片展示样式
            float finalImgHeight = imgHeight;
            float finalImgWidth = imgWidth;
            ngvMomentContent.setOnImageClickListener((pos, v) -> {
                // Fast repeat taps are ignored, which prevents a second preview or detail screen
                // from opening.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Position 8 is the ninth cell; when more pictures are hidden behind it, it opens
                // the detail screen instead of the preview.
                if (pos == 8 && pictures.size() > 9) {
                    MomentDetailActivity.start(getContext(), item.getMomentId());
                } else {
                    ImagePreviewHelper.create(getContext(), pictures,
                            ngvMomentContent.getImageViewList(), pos).show();
                }
            });

            // Only the first nine URLs are shown; the full count is passed separately so the grid
            // can account for the hidden ones.
            List<String> tempImages = new ArrayList<>();
            if (pictures.size() > 9) {
                tempImages.addAll(pictures.subList(0, 9));
            } else {
                tempImages.addAll(pictures);
            }
            ngvMomentContent.setImageAdapter(
                    new NineGridImageAdapter(getContext(), tempImages, (int) finalImgWidth, (int) finalImgHeight)
                    , pictures.size());
        } else {
            ngvMomentContent.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_privider_image_teacher;
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    public int getItemViewType() {
        return 2;
    }
}
