/*
 * Lists class members with a checkbox for choosing which ones to remove. The signed-in user's id
 * is read once at construction. That user's row shows a disabled checkbox image; every other row
 * gets a blue selector whose selected state follows the item's isSelect flag. Avatars use the same
 * student-id split as the member list.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.ClassTeacherListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassMembersRemoveAdapter extends BaseQuickAdapter<ClassTeacherListResult, BaseViewHolder> {
    /**当前用户id*/
    private String currentUserId = "";


    public ClassMembersRemoveAdapter(@Nullable List<ClassTeacherListResult> data) {
        super(R.layout.classregister_item_class_members_remove, data);
        // Captured once, so every bind compares against the same user id.
        currentUserId = UserManager.getUserInfo().getUserId();
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassTeacherListResult item) {
        holder.setText(R.id.tv_members_name, item.getName());
        String avatar = ImageUrlUtils.toCdnUrl(item.getAvatar());

        CircleImageView ivMemberAvatar = holder.getView(R.id.iv_member_avatar);
        if (TextUtils.isEmpty(item.getStudentId())) {
            ImageLoaderManager.getInstance().loadUrlCircle(getContext(), avatar, ivMemberAvatar, R.mipmap.bg_default_user_avatar);
        } else {
            AvatarLoader.loadAvatar(getContext(), avatar, ivMemberAvatar, item.getSex(), item.getStudentId());
        }

        final ImageView ivCheckbox = (ImageView) holder.getView(R.id.iv_checkbox);
        //如果是当前用户 则不能删除
        if (currentUserId.equals(item.getUserId())) {
            //不可删除
            ivCheckbox.setBackgroundResource(R.mipmap.ic_checkbox_unable);
        } else {
            ivCheckbox.setBackground(DrawableFactory.checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
            // The selected state comes from the bean on every bind, so changing isSelect and then
            // rebinding the row is what updates the checkbox.
            ivCheckbox.setSelected(item.isSelect());
        }

    }
}
