/*
 * Binds template results to list rows. Each row's check mark and container get selector
 * backgrounds built from selectedIndex and a selected state from the item's isSelect, plus a
 * title, a logo and an optional preview button. The preview icon is registered for child clicks,
 * so taps on it are reported apart from row taps. setSelectedIndex only stores the value, so it
 * reaches only rows bound afterwards.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateListResult;

import java.util.List;

public class TeachingFeedbackTemplateListAdapter extends BaseQuickAdapter<TeachingFeedbackTemplateListResult, BaseViewHolder> {

    /**
     * Passed to both DrawableFactory selectors; 0 until set.
     */
    private int selectedIndex = 0;

    public TeachingFeedbackTemplateListAdapter(@Nullable List<TeachingFeedbackTemplateListResult> data) {
        super(R.layout.teacher_feedback_item_teachingfeedback_template_list, data);
        addChildClickViewIds(R.id.iv_preview_template);
    }


    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackTemplateListResult item) {

        ImageView iv_check = helper.getView(R.id.iv_check);
        // The selected flag picks which state of the selector background is drawn.
        iv_check.setSelected(item.isSelect());
        iv_check.setBackground(DrawableFactory.strokedSelector(selectedIndex));

        ViewGroup cl_container = (ConstraintLayout) helper.getView(R.id.cl_container);
        cl_container.setBackground(DrawableFactory.roundedSelector(selectedIndex));
        cl_container.setSelected(item.isSelect());

        helper.setText(R.id.tv_template_name, item.getTitle());

        //判断logo来源并加载
        if (TextUtils.isEmpty(item.getIconConfig())) {
            // A null or empty icon config falls back to the bundled default logo; otherwise the
            // path is turned into a CDN URL.
            ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_default_template_logo, (ImageView) helper.getView(R.id.iv_template_logo));
        } else {
            ImageLoaderManager.getInstance().loadUrl(getContext(), ImageUrlUtils.toCdnUrl(item.getIconConfig()), (ImageView) helper.getView(R.id.iv_template_logo));
        }

        //判断模板预览图按钮是否显示
        helper.setVisible(R.id.iv_preview_template, item.getType() == 1 ? true : false);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
