/*
 * Binds item type 2 rows, resources or games, to the gamebook layout using both the row's bean and
 * the TeacherHomeworkDetailResult given at construction. convert checks the current top activity
 * to decide whether to show the submitted count or the finish text. It builds the count as a
 * styled "n / total" span, with the total taken from the shared detail result. It then fills the
 * type tag, cover, title, course and level, and a unit or lesson line chosen by associate type.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkPreviewActivity;

/**
 * 功能：资源/游戏
 */

public class HomeworkTaskResourceProvider extends BaseItemProvider<HomeworkResourceBean> {
    /**
     * Supplies getTotalNum as the denominator for every row, so it must be non-null before any row
     * is bound.
     */
    private TeacherHomeworkDetailResult detailResult;

    public HomeworkTaskResourceProvider(TeacherHomeworkDetailResult homeworkDetailResult) {
        this.detailResult = homeworkDetailResult;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_include_resource_gamebook;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        // Read for the count, cover, course and lesson fields, so each bean needs a resource
        // detail.
        HomeworkResourceBean.ResourceDetailBean resourceDetailBean = data.getResourceDetail();
        // When ActivityUtils.getTopActivity() is a HomeworkPreviewActivity, the submit count is hidden and the finish text
        // shown. Otherwise it is the reverse.
        if (ActivityUtils.getTopActivity() instanceof HomeworkPreviewActivity) { // 作业预览时隐藏提交人数
            helper.setGone(R.id.tv_submit_num, true);
            helper.setGone(R.id.tv_resource_finish_text, false);
        } else {
            helper.setGone(R.id.tv_submit_num, false);
            helper.setGone(R.id.tv_resource_finish_text, true);
        }

        // 已提交 n/m
        SpanUtils spanUtils = new SpanUtils();
        // Worked example: completeCount 12 and totalNum 30 give the submitted label plus "：" in 14
        // dp grey, "12 " in 18 dp blue, and " / 30" in 12 dp black.
        spanUtils.append(getContext().getString(R.string.has_submitted_text)+"：")
                .setForegroundColor(getContext().getResources().getColor(R.color.gray_66333333))
                .setFontSize(14, true)
                .append(resourceDetailBean.getCompleteCount() + " ")
                .setForegroundColor(getContext().getResources().getColor(R.color.blue_FF4787FF))
                .setFontSize(18, true)
                .append(" / " + detailResult.getTotalNum())
                .setForegroundColor(getContext().getResources().getColor(R.color.black_FF333333))
                .setFontSize(12, true);

        // Set even when tv_submit_num is hidden in preview.
        helper.setText(R.id.tv_submit_num, spanUtils.create());
        // 游戏/资源
        helper.setText(R.id.tv_active_resource_tag, data.getResourceType() == 1 ? getContext().getString(R.string.resource_text) : getContext().getString(R.string.game_text));
        // 封面图
        ImageView ivGamebook = helper.getView(R.id.iv_active_resource_cover);
        // The cover URL comes from the resource detail, is passed through the CDN, and is loaded
        // with no placeholder or size.
        String cover = ImageUrlUtils.toCdnUrl(resourceDetailBean.getCoverUrl());
        ImageLoaderManager.getInstance().loadUrl(getContext(), cover, ivGamebook);
        // 资源标题
        helper.setText(R.id.tv_active_resource_title, data.getResourceName());
        // 科目等级
        helper.setText(R.id.tv_active_resource_courseName, resourceDetailBean.getCourseName() + ":" + resourceDetailBean.getLevelName());
        // 单元课节或小课
        TextView tv_active_resource_classedOrder = helper.getView(R.id.tv_active_resource_classedOrder);
        // Associate types 4 and 3 clear the line, and type 2 shows chapter sort and chapter name.
        // Any other value shows class plan and lesson title, for example classPlan 3 with the
        // title "Colours" gives "3:Colours".
        if (resourceDetailBean.getAssociateType() == 4 || resourceDetailBean.getAssociateType() == 3) {
            // Cleared explicitly because the view may still hold text from a recycled row.
            tv_active_resource_classedOrder.setText("");
        } else {
            if (resourceDetailBean.getAssociateType() == 2) {
                tv_active_resource_classedOrder.setText(resourceDetailBean.getChapterSort() + ":" + resourceDetailBean.getChapterName());
            } else {
                tv_active_resource_classedOrder.setText(resourceDetailBean.getClassPlan() + ":" + resourceDetailBean.getLessonTitle());
            }
        }

    }
}
