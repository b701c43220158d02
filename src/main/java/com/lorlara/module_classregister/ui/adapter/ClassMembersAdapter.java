/*
 * Lists class members (ClassTeacherListResult) with an avatar, a name, an optional remark and a
 * divider. Members without a student id get a circular avatar with the default user image. Members
 * with one are loaded through AvatarLoader, which also receives their sex and student id.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.ClassTeacherListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassMembersAdapter extends BaseQuickAdapter<ClassTeacherListResult, BaseViewHolder> {

    public ClassMembersAdapter(@Nullable List<ClassTeacherListResult> data) {
        super(R.layout.classregister_item_class_members, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, ClassTeacherListResult item) {
        // Only the last row hides its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        holder.setVisible(R.id.divider, holder.getAdapterPosition() == getData().size() - 1 ? false : true);
        // The remark view is removed from the layout when the remark is empty, not just left
        // blank.
        holder.setGone(R.id.tv_remark, TextUtils.isEmpty(item.getRemark()));

        String avatar = ImageUrlUtils.toCdnUrl(item.getAvatar());
        CircleImageView ivMemberAvatar = holder.getView(R.id.iv_member_avatar);

        if (TextUtils.isEmpty(item.getStudentId())) {
            ImageLoaderManager.getInstance().loadUrlCircle(getContext(), avatar, ivMemberAvatar, R.mipmap.bg_default_user_avatar);
        } else {
            AvatarLoader.loadAvatar(getContext(), avatar, ivMemberAvatar, item.getSex(), item.getStudentId());
        }

        holder.setText(R.id.tv_member_name, item.getName());
        holder.setText(R.id.tv_remark, item.getRemark());
    }
}
