/*
 * Binds rows of view type 4 into the other-resource layout, with a title from the resource name
 * and a fixed music cover icon.
 */
package com.lorlara.module_homework.ui.adapter.resource;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.module_homework.R;

public class OtherResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean bean) {
        // Source 1 hides the resource tag and any other source shows it. A source 3 item is
        // therefore tagged here, but not by the image, video or document providers, which tag only
        // source 2.
        if (bean.getSource() == 1) {
            helper.setVisible(R.id.tv_tag_resource, false);
        } else {
            helper.setVisible(R.id.tv_tag_resource, true);
        }
        helper.setText(R.id.tv_other_resource_title, bean.getResourceName());
        helper.setBackgroundResource(R.id.iv_other_resource_cover,R.mipmap.ic_homework_resurce_music);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_include_resource_other;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }
}
