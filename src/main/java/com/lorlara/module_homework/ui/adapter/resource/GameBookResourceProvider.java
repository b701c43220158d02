/*
 * Binds rows of view type 2 as a card for a course-linked resource or game. The card shows a
 * completion badge, a label chosen by resource type, a cover image loaded through the CDN, and two
 * text lines built from the course and placement fields of the resource detail. The detail object
 * is dereferenced right away, so it must be non-null for every bound item.
 */
package com.lorlara.module_homework.ui.adapter.resource;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_homework.R;

public class GameBookResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean bean) {
        HomeworkResourceBean.ResourceDetailBean resourceDetail = bean.getResourceDetail();
        // The finish badge is shown only for completeStatus 1 and is otherwise invisible but still
        // takes up space.
        helper.setVisible(R.id.iv_finish_tip, resourceDetail.getCompleteStatus() == 1);
        // Resource type 1 gets the resource label; every other type bound here is labelled as a
        // game.
        helper.setText(R.id.tv_active_resource_tag,bean.getResourceType() == 1 ? getContext().getString(R.string.resource_text) :getContext().getString(R.string.game_text));
        ImageView coverView = helper.getView(R.id.iv_active_resource_cover);
        ImageLoaderManager.getInstance().loadUrl(getContext(), ImageUrlUtils.toCdnUrl(resourceDetail.getCoverUrl()),coverView);
        helper.setText(R.id.tv_active_resource_title, bean.getResourceName());
        helper.setText(R.id.tv_active_resource_courseName, resourceDetail.getCourseName() + ":" + resourceDetail.getLevelName());
        TextView tvclassedOrder = helper.getView(R.id.tv_active_resource_classedOrder);
        // Associate types 3 and 4 clear the line, type 2 shows chapter sort and chapter name such
        // as "3:Unit", and any other type shows class plan and lesson title. The text is cleared
        // explicitly because a recycled view would otherwise keep the previous row's text.
        if(resourceDetail.getAssociateType() == 4 || resourceDetail.getAssociateType() == 3){
            tvclassedOrder.setText("");
        }else if(resourceDetail.getAssociateType() == 2){
            tvclassedOrder.setText(resourceDetail.getChapterSort() + ":" + resourceDetail.getChapterName());
        }else{
            tvclassedOrder.setText(resourceDetail.getClassPlan() + ":" + resourceDetail.getLessonTitle());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_include_resource_gamebook;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }
}
