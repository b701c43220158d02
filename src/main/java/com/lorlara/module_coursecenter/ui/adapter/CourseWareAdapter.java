/*
 * Binds one courseware entry of a lesson per row. It picks a cover by resource type (local icon,
 * file URL or cover path), a type label, the title color, and the finished or playing overlays.
 * Selection state from item.isSelect() drives the highlighted title color, the play icon and the
 * playing gradient. When videoStudyMode is on, items flagged as training videos (value 1) show the
 * video-study label in place of the type label.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.result.CourseLessonDetailResult;

import java.util.List;

/**
 * <pre>
 *     desc   : 课程内容列表项
 * </pre>
 */
public class CourseWareAdapter extends BaseQuickAdapter<CourseLessonDetailResult.CoursewareListBean, BaseViewHolder> {
    /**
     * Read only in convert, where it is combined with getTrainingVideo() == 1 to override the type
     * label.
     */
    private boolean videoStudyMode = false;

    public CourseWareAdapter(@Nullable List<CourseLessonDetailResult.CoursewareListBean> data) {
        super(R.layout.coursecenter_item_course_ware, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLessonDetailResult.CoursewareListBean item) {
        RelativeLayout rlContainer = helper.getView(R.id.rl_container);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlContainer.getLayoutParams();
        // Only position 0 gets a 16 dp top margin. Every other position is set back to 0 because
        // the same holder can be bound at different positions.
        layoutParams.topMargin = helper.getAdapterPosition() == 0 ? SizeUtils.dp2px(16) : 0;
        rlContainer.setLayoutParams(layoutParams);
        ImageView ivCourseCover = helper.getView(R.id.iv_course_cover);
        int resourceType = item.getResourceType();
        String cover = item.getResourceCover();
        // A file resource (type 6) without a cover gets a local icon chosen from its URL: default,
        // PPT or PDF. The PDF check runs last, so a URL matching both tests ends with the PDF
        // icon.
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
        } else if (resourceType == 10000) {//作业内容
            ImageLoaderManager.getInstance().loadResourceCircle(getContext(), R.mipmap.ic_course_resource_homework, ivCourseCover, R.mipmap.ic_course_default_cover);
        } else {
            // For images (type 5) the picture itself serves as the cover, so the file URL is used.
            // Every other type uses the resource cover path. Both pass through the CDN conversion.
            String coverUrl = ImageUrlUtils.toCdnUrl(resourceType == 5 ? item.getFile().getUrl() : cover);
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(), coverUrl, ivCourseCover, R.mipmap.ic_course_default_cover);
        }

        String resourceTypeText = "";
        //课件分类 1灵感课件 2互动课件 3视频课件 4音频课件 5图片 6文件
        switch (resourceType) {
            case 1: //灵感课件
                resourceTypeText = getContext().getString(R.string.resource_text);
                resourceTypeText=getContext().getString(R.string.game_text);
                break;
            case 2: //互动课件
                resourceTypeText = getContext().getString(R.string.game_text);
                break;
            case 3: //视频课件
                // The duration is cast to int before formatting, so any fractional part is
                // dropped.
                resourceTypeText = TimeUtils.formatDuration((int) item.getFile().getDuration());
                break;
            case 4: //音频课件
                resourceTypeText = getContext().getString(R.string.tag_music);
                break;
            case 5: //图片
                resourceTypeText = getContext().getString(R.string.class_space_content_tab_image);
                break;
            case 6: //文件
                String extension = item.getFile().getExtension();
                // An empty extension, or one without "ppt", gets the generic file label. "pptx"
                // contains "ppt", so it is labelled PPT too.
                if (TextUtils.isEmpty(extension) || !extension.contains("ppt")) {
                    resourceTypeText = getContext().getString(R.string.class_space_content_tab_file);
                } else {
                    resourceTypeText = "PPT";
                }
                break;
            case 10000: //作业
                resourceTypeText = getContext().getString(R.string.discover_homework_text);
                break;
            default:
        }
        // Training videos in video-study mode show the study label whatever their resource type.
        helper.setText(R.id.tv_resource_type, (item.getTrainingVideo() == 1&&videoStudyMode) ?
                getContext().getString(R.string.course_video_study) :
                resourceTypeText);
        helper.setText(R.id.tv_course_name, item.getContentTitle());
        // Selected rows use the blue color. Unselected rows use black_99363541 when the finish
        // status is 2 and black_ff363541 for any other status.
        helper.setTextColor(R.id.tv_course_name, item.isSelect() ?
                getContext().getResources().getColor(R.color.blue_FF4787FF) :
                (item.getFinishStatus() == 2 ? getContext().getResources().getColor(R.color.black_99363541) : getContext().getResources().getColor(R.color.black_ff363541)));
        //判断是否已学完 2已学完
        helper.setGone(R.id.ln_has_finish, item.getFinishStatus() == 1);
        //点击变成播放图及 阴影背景
        ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
        // Selected rows load the play icon at 16 by 14 dp, show the playing gradient and hide the
        // finish mask. Unselected rows hide the play icon and show the finish mask only when the
        // finish status is 2.
        if (item.isSelect()) {
            ImageSize imageSize = new ImageSize(SizeUtils.dp2px(16), SizeUtils.dp2px(14));
            ImageLoaderManager.getInstance().loadResourceSized(getContext(), R.mipmap.ic_course_resource_play, ivPlayStatus, imageSize);
            helper.setBackgroundResource(R.id.mask_cover, R.drawable.coursecenter_gradient_course_file_playing_bg);
            helper.setGone(R.id.iv_play_status, false);
            helper.setGone(R.id.mask_cover_finish, true);
        } else {
            helper.setBackgroundResource(R.id.mask_cover, R.drawable.coursecenter_gradient_course_bg);
            helper.setGone(R.id.iv_play_status, true);
            helper.setGone(R.id.mask_cover_finish, item.getFinishStatus() == 2 ? false : true);
        }
    }
}
