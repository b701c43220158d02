/*
 * Binds courseware to a full-screen strip using the same thumbnail rules as CourseWareAdapter.
 * Selection is shown differently: the selected item gets a larger cover, a brighter title and no
 * mask. Sizes are given in pt and converted with AdaptScreenUtils.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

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
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;

import java.util.List;

public class CourseWareFullScreenAdapter extends BaseQuickAdapter<CourseLessonDetailResult.CoursewareListBean, BaseViewHolder> {

    public CourseWareFullScreenAdapter(@Nullable List<CourseLessonDetailResult.CoursewareListBean> data) {
        super(R.layout.teacher_coursecenter_item_course_ware_full_screen,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseLessonDetailResult.CoursewareListBean bean) {
        ImageView ivCover = viewHolder.getView(R.id.iv_course_cover);

        int resourceType = bean.getResourceType();
        String resourceUrl = bean.getFile().getUrl();
        String coverUrl = bean.getResourceCover();
        // Documents without a cover get a PPT or PDF icon, with PDF winning if both match; type 5
        // loads its file URL and the rest load the cover.
        if (resourceType==6 && TextUtils.isEmpty(coverUrl)){
            int resId = R.mipmap.ic_course_default_cover;
            if (DocumentFileUtils.isPptFile(resourceUrl)){
                resId = R.mipmap.ic_course_resource_ppt;
            }

            if (DocumentFileUtils.isPdfFile(resourceUrl)){
                resId = R.mipmap.ic_course_resource_pdf;
            }
            ImageLoaderManager.getInstance().loadResourceCircle(getContext(),resId,ivCover,R.mipmap.ic_course_default_cover);
        }else {
            String mediaUrl = ImageUrlUtils.toCdnUrl(resourceType==5 ? resourceUrl : coverUrl);
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),mediaUrl,ivCover,R.mipmap.ic_course_default_cover);
        }

        viewHolder.setText(R.id.tv_course_name,bean.getContentTitle());
        // Selected title is plain white; the others use the translucent white color resource.
        viewHolder.setTextColor(R.id.tv_course_name,ColorUtils.getColor(bean.isSelect()?R.color.white:R.color.white_CCFFFFFF));
        // The mask view is gone for the selected item and shown for every other item.
        viewHolder.setGone(R.id.iv_mask,bean.isSelect());

        RoundRelativeLayout rlCoverContainer = viewHolder.getView(R.id.rl_cover_container);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlCoverContainer.getLayoutParams();
        // Selected cover is 144 by 109 pt and others 120 by 90 pt, both close to 4:3. Only
        // position 0 gets a 20 pt top margin. The cast assumes the container sits inside a
        // LinearLayout.
        lp.width = (int) com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(bean.isSelect()? 144: 120);
        lp.height = (int) com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(bean.isSelect()? 109: 90);
        lp.topMargin = (int) com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(viewHolder.getAdapterPosition()==0 ? 20:0);
        rlCoverContainer.setLayoutParams(lp);
    }
}
