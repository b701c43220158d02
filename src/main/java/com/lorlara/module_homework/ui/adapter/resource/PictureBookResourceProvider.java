/*
 * Binds picture-book rows of view type 1, showing a fixed cover icon and the resource name, and
 * deciding whether the submit button appears. The homework detail given to the constructor is kept
 * and read on every bind, so it must be non-null whenever a row is bound on the detail screen.
 */
package com.lorlara.module_homework.ui.adapter.resource;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.activity.HomeworkDetailActivity;

public class PictureBookResourceProvider extends BaseItemProvider<HomeworkResourceBean> {
    private HomeworkDetailResult homeworkDetail;

    public PictureBookResourceProvider(HomeworkDetailResult homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean homeworkResourceBean) {
        helper.setBackgroundResource(R.id.iv_general_resource_cover,R.mipmap.ic_homework_picturebook);
        helper.setText(R.id.tv_general_resource_title, homeworkResourceBean.getResourceName());
        // The button is shown only when the top activity is the homework detail screen and the
        // homework type is not 1. On any other screen, or with no top activity, it is hidden.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        StateButton button = helper.getView(R.id.tv_submit);
        if (activity != null && activity instanceof HomeworkDetailActivity){
            button.setVisibility(homeworkDetail.getHomeworkType() == 1 ? View.GONE:View.VISIBLE);
        }else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_include_resource_picturebook;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }
}
