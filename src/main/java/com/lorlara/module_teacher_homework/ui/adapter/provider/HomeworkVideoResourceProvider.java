/*
 * Shows a resource that is no longer available as item type -1, reusing the picture-book layout
 * with fixed content. The finish text and submit view are hidden, the card gets a grey background
 * with no shadow, and it shows the invalid-resource icon and title.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_homework.R;

/**
 * 功能：失效的资源显示
 */

public class HomeworkVideoResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_include_resource_picturebook;
    }

    @Override
    public int getItemViewType() {
        return -1;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        // Every value shown is fixed, so each invalid row looks the same whatever its bean holds.
        helper.setGone(R.id.tv_resource_finish_text,true);
        helper.setGone(R.id.tv_submit,true);

        RoundRelativeLayout rlUniversalResource = helper.getView(R.id.rl_universal_resource);
        rlUniversalResource.setBackgroundColor(getContext().getResources().getColor(R.color.gray_FFF5F5F5));
        // The shadow elevation is set to 0, so the grey card lies flat.
        rlUniversalResource.setShadowElevation(0);
        helper.setBackgroundResource(R.id.iv_picturebook_cover,R.mipmap.ic_homework_resource_invalid);
        helper.setText(R.id.tv_picturebook_title,getContext().getString(R.string.homework_invalid_resource));
    }

}
