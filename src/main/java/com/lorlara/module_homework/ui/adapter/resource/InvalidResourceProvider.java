/*
 * Binds rows of view type -1 that stand for an unusable resource, reusing the picture-book layout.
 * Each bind hides the finish text and submit button, flattens the card to a plain gray background
 * with no shadow, and shows an invalid icon with a fixed title.
 */
package com.lorlara.module_homework.ui.adapter.resource;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_homework.R;

public class InvalidResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean homeworkResourceBean) {
        helper.setGone(R.id.tv_resource_finish_text, true);
        helper.setGone(R.id.tv_submit, true);
        RoundRelativeLayout universalView = helper.getView(R.id.rl_universal_resource);
        // The gray fill and zero elevation set this card apart from the picture-book rows that
        // share the same layout.
        universalView.setBackgroundColor(getContext().getResources().getColor(R.color.gray_FFF5F5F5));
        universalView.setShadowElevation(0);
        helper.setBackgroundResource(R.id.iv_general_resource_cover,R.mipmap.ic_homework_resource_invalid);
        helper.setText(R.id.tv_general_resource_title,getContext().getString(R.string.homework_invalid_resource));
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_include_resource_picturebook;
    }

    @Override
    public int getItemViewType() {
        return -1;
    }
}
