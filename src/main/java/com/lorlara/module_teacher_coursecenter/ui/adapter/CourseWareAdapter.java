/*
 * Binds the courseware of one lesson to rows with a thumbnail, a type label, a title, and a
 * playing look for the selected item. For thumbnails, documents (type 6) without a cover get a
 * PPT, PDF or default icon, images (type 5) load their own file URL, and other items load their
 * resource cover. Each type maps to a label, with audio-like type 3 showing its duration instead.
 * When videoStudyMode is on, items flagged as training video show the video-study label instead.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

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
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;

import java.util.List;

public class CourseWareAdapter extends BaseQuickAdapter<CourseLessonDetailResult.CoursewareListBean, BaseViewHolder> {

    /**
     * Changed through setVideoStudyMode; the change only shows on rows bound after it, since
     * nothing here refreshes the list.
     */
    private boolean videoStudyMode = false;

    public CourseWareAdapter(@Nullable List<CourseLessonDetailResult.CoursewareListBean> data) {
        super(R.layout.teacher_coursecenter_item_course_ware,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseLessonDetailResult.CoursewareListBean bean) {
        RelativeLayout rlContainer = viewHolder.getView(R.id.rl_container);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlContainer.getLayoutParams();
        // First row gets a 16dp top margin and all others 0, written every time because views are
        // recycled.
        layoutParams.topMargin = viewHolder.getAdapterPosition() == 0 ? SizeUtils.dp2px(16) : 0;
        rlContainer.setLayoutParams(layoutParams);

        ImageView ivCover = viewHolder.getView(R.id.iv_course_cover);

        int resourceType = bean.getResourceType();
        // getFile is read for every item before the type is checked, so each bean must carry a
        // file object.
        String resourceUrl = bean.getFile().getUrl();
        String coverUrl = bean.getResourceCover();

        // Type 6 with a non-empty cover goes to the else branch and loads that cover like any
        // other type.
        if (resourceType==6 && TextUtils.isEmpty(coverUrl)){
            int resId = R.mipmap.ic_course_default_cover;
            if (DocumentFileUtils.isPptFile(resourceUrl)){
                resId = R.mipmap.ic_course_resource_ppt;
            }

            // The PDF check runs after the PPT check and wins if both match; if neither matches,
            // the default cover stays.
            if (DocumentFileUtils.isPdfFile(resourceUrl)){
                resId = R.mipmap.ic_course_resource_pdf;
            }
            ImageLoaderManager.getInstance().loadResourceCircle(getContext(),resId,ivCover,R.mipmap.ic_course_default_cover);
        }else {
            // Type 5 shows the image itself from its file URL; every other type in this branch
            // uses the cover URL.
            String mediaUrl = ImageUrlUtils.toCdnUrl(resourceType==5 ? resourceUrl : coverUrl);
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),mediaUrl,ivCover,R.mipmap.ic_course_default_cover);
        }

        String resourceTypeTxt = "";
        // Types 1, 2, 4 and 5 get fixed strings and type 3 the file duration cut to whole units by
        // the int cast. Type 6 shows "PPT" when the extension contains "ppt", so "pptx" also
        // matches, and the file label otherwise. Unlisted types get an empty label.
        switch (resourceType){
            case 3:{
                resourceTypeTxt = TimeUtils.formatDuration((int) bean.getFile().getDuration());
                break;
            }
            case 1:{
                resourceTypeTxt = getContext().getString(R.string.resource_text);
                break;
            }
            case 2:{
                resourceTypeTxt = getContext().getString(R.string.game_text);
                break;
            }
            case 4:{
                resourceTypeTxt = getContext().getString(R.string.tag_music);
                break;
            }
            case 5:{
                resourceTypeTxt = getContext().getString(R.string.class_space_content_tab_image);
                break;
            }
            case 6:{
                String extension = bean.getFile().getExtension();
                if (!TextUtils.isEmpty(extension) && extension.contains("ppt")){
                    resourceTypeTxt = "PPT";
                }else {
                    resourceTypeTxt = getContext().getString(R.string.class_space_content_tab_file);
                }

                break;
            }
        }

        // Replaces any type label, including a duration, when both the flag is 1 and the mode is
        // on.
        if (bean.getTrainingVideo()==1 && videoStudyMode){
            resourceTypeTxt = getContext().getString(R.string.course_video_study);
        }

        viewHolder.setText(R.id.tv_resource_type,resourceTypeTxt);
        viewHolder.setText(R.id.tv_course_name,bean.getContentTitle());

        viewHolder.setTextColor(R.id.tv_course_name,bean.isSelect() ? getContext().getResources().getColor(R.color.blue_FF4787FF) : getContext().getResources().getColor(R.color.black_ff363541));

        ImageView ivPlyStatus = viewHolder.getView(R.id.iv_play_status);

        // The selected item loads the play icon at 16 by 14 dp over the playing gradient; others
        // get the normal gradient and a gone icon. Both branches set the mask because views are
        // recycled.
        if (bean.isSelect()){
            ImageSize imageSize = new ImageSize(SizeUtils.dp2px(16),SizeUtils.dp2px(14));
            ImageLoaderManager.getInstance().loadResourceSized(getContext(),R.mipmap.ic_course_resource_play,ivPlyStatus,imageSize);

            viewHolder.setBackgroundResource(R.id.mask_cover,R.drawable.coursecenter_gradient_course_file_playing_bg);

            viewHolder.setGone(R.id.iv_play_status,false);
        }else {
            viewHolder.setBackgroundResource(R.id.mask_cover,R.drawable.coursecenter_gradient_course_bg);
            viewHolder.setGone(R.id.iv_play_status,true);
        }
    }

    public void setVideoStudyMode(boolean videoStudyMode) {
        this.videoStudyMode = videoStudyMode;
    }
}
