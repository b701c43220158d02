/*
 * Full-screen version of the courseware list. It picks covers the same way as the regular list
 * except that there is no homework case. The selected row is enlarged and uses brighter title
 * text. Selection comes from item.isSelect() and drives the title color, the mask and the cover
 * container size.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.result.CourseLessonDetailResult;

import java.util.List;

/**
 * <pre>
 *     desc   : 全屏模式下 显示课程内容列表
 * </pre>
 */
public class CourseWareFullScreenAdapter extends BaseQuickAdapter<CourseLessonDetailResult.CoursewareListBean, BaseViewHolder> {

    public CourseWareFullScreenAdapter(@Nullable List<CourseLessonDetailResult.CoursewareListBean> data) {
        super(R.layout.coursecenter_item_course_ware_full_screen, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLessonDetailResult.CoursewareListBean item) {
        ImageView ivCourseCover = helper.getView(R.id.iv_course_cover);
        int resourceType = item.getResourceType();
        String cover = item.getResourceCover();
        // File resources without a cover use a local PPT or PDF icon based on the file URL, with
        // PDF winning when both match. Image resources (type 5) use the file URL as the cover.
        boolean fileCover = resourceType == 6 && TextUtils.isEmpty(cover);
        if (fileCover) {
            String url = item.getFile().getUrl();
            int coverRes = R.mipmap.ic_course_default_cover;
            if (DocumentFileUtils.isPptFile(url)) {
                coverRes = R.mipmap.ic_course_resource_ppt;
            }
            if (DocumentFileUtils.isPdfFile(url)) {
                coverRes = R.mipmap.ic_course_resource_pdf;
            }
            ImageLoaderManager.getInstance().loadResourceCircle(getContext(), coverRes, ivCourseCover, R.mipmap.ic_course_default_cover);
        } else {
            String coverUrl = ImageUrlUtils.toCdnUrl(resourceType == 5 ? item.getFile().getUrl() : cover);
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(), coverUrl, ivCourseCover, R.mipmap.ic_course_default_cover);
        }

        helper.setText(R.id.tv_course_name, item.getContentTitle());
        helper.setTextColor(R.id.tv_course_name, ColorUtils.getColor(item.isSelect() ? R.color.white : R.color.white_CCFFFFFF));
        // The mask is hidden for the selected row, so only unselected rows show it.
        helper.setGone(R.id.iv_mask, item.isSelect());
        RoundRelativeLayout rlContainer = helper.getView(R.id.rl_cover_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
        // Sizes are in adapted-screen pt and converted by pt2Px: 144 by 109 when selected,
        // otherwise 120 by 90, both close to a 4:3 ratio. The first row also gets a 20 pt top
        // margin. All other rows are set back to 0.
        layoutParams.width = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(item.isSelect() ? 144 : 120);
        layoutParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(item.isSelect() ? 109 : 90);
        layoutParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(helper.getAdapterPosition() == 0 ? 20 : 0);
        rlContainer.setLayoutParams(layoutParams);
    }
}
