/*
 * Lists a student's parents, one row each, with a rounded avatar and two text lines. The display
 * name is a prefix supplied by the caller followed by the relation name, and the nickname line
 * puts a localized label before the parent's name. A divider separates rows, and the type label is
 * hidden for the primary parent.
 */
package com.lorlara.module_teacher_message.ui.adapter.contact;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.RongIMStudentDetailResult;

import java.util.List;

public class StudentParentListAdapter extends BaseQuickAdapter<RongIMStudentDetailResult.ParentsListBean , BaseViewHolder> {

    private String displayPrefix;

    /**
     * The prefix is fixed for the adapter's lifetime and put in front of every row's relation
     * name. A null prefix would be concatenated as the text "null".
     */
    public StudentParentListAdapter(@Nullable List<RongIMStudentDetailResult.ParentsListBean> data,String displayPrefix) {
        super(R.layout.teacher_message_item_contact_student_parent_list, data);
        this.displayPrefix = displayPrefix;
    }

    @Override
    protected void convert(BaseViewHolder helper, RongIMStudentDetailResult.ParentsListBean item) {
        // The divider shows for every position except the last. With 3 parents, positions 0 and 1
        // show it and position 2 does not.
        helper.setVisible(R.id.divider, helper.getAdapterPosition()!=getData().size()-1);
        // An isPrimary value of 1 hides the type label, and any other value shows it.
        helper.setGone(R.id.tv_type, item.getIsPrimary() == 1);
        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        String url = item.getAvatar();
        if(TextUtils.isEmpty(url)) {
            ImageLoaderManager.getInstance().loadResourceRounded(getContext(), R.mipmap.bg_default_user_avatar, ivPortrait, 8);
        } else {
            // This branch sets no placeholder, so the image view stays empty until the URL loads.
            ImageLoaderManager.getInstance().loadUrlRounded(getContext(), ImageUrlUtils.toCdnUrl(url), ivPortrait, 8);
        }
        helper.setText(R.id.tv_parent_displayname,displayPrefix + item.getRelationName());
        helper.setText(R.id.tv_parent_nickname,getContext().getString(R.string.rongcloud_nickname)+item.getName());
    }
}
