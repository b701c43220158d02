/*
 * Shows join applications for a class, in teacher mode or student mode, chosen once by isTeacher
 * in the constructor. Teacher rows show the teacher's name, avatar and phone. Student rows load
 * the student's avatar through AvatarLoader and show a line combining relation, user name and
 * phone. Status codes differ by mode, and they decide whether the ln_apply buttons or a status
 * text is shown. Clicks on the ignore and agree buttons go to the adapter's child click listener.
 */
package com.lorlara.module_classregister.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.ClassApplyListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassMembersApplyAdapter extends BaseQuickAdapter<ClassApplyListResult.OptionListBean, BaseViewHolder> {
    private boolean isTeacher;

    public ClassMembersApplyAdapter(@Nullable List<ClassApplyListResult.OptionListBean> data, boolean isTeacher) {
        super(R.layout.classregister_item_class_members_apply, data);
        this.isTeacher = isTeacher;
        // Registering these ids sends their clicks to the adapter's child click listener instead
        // of the row's item click.
        addChildClickViewIds(R.id.tv_ignore, R.id.tv_agree);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassApplyListResult.OptionListBean item) {
        holder.setVisible(R.id.bottom_divider, holder.getAdapterPosition() == getData().size() - 1 ? false : true);

        CircleImageView avatarImageView = (CircleImageView) holder.getView(R.id.iv_member_avatar);
        if (isTeacher) {
            holder.setText(R.id.tv_members_name, item.getTeacherName());
            String avatar = ImageUrlUtils.toCdnUrl(item.getTeacherAvatar());
            ImageLoaderManager.getInstance().loadUrlCircle(getContext(), avatar, avatarImageView, R.mipmap.bg_default_user_avatar);
            holder.setText(R.id.tv_members_phone, item.getTeacherPhoneNo());
        } else {

            holder.setText(R.id.tv_members_name, item.getStudentName());
            String avatar = ImageUrlUtils.toCdnUrl(item.getStudentAvatar());
            AvatarLoader.loadAvatar(getContext(), avatar, avatarImageView, item.getStudentSex(), item.getStudentId());
            // Example: relation "Mother", user "A" and phone "123" give "Mother:A(123)".
            holder.setText(R.id.tv_members_phone, item.getRelationName() + ":" + item.getUserName() + "(" + item.getUserPhoneNo() + ")");
        }

        //根据申请状态显示操作按钮或结果
        if (isTeacher) {
            // Teacher codes: -1 means ignored, 0 means pending (buttons shown), 1 means agreed;
            // any other value changes neither the buttons nor the status text.
            switch (item.getStatus()) {
                case -1:
                    holder.setGone(R.id.ln_apply, true);
                    holder.setText(R.id.tv_status, getContext().getString(R.string.class_apply_status_ignore));
                    break;
                case 0:
                    //未完成
                    holder.setGone(R.id.ln_apply, false);
                    break;
                case 1:
                    holder.setGone(R.id.ln_apply, true);
                    holder.setText(R.id.tv_status, getContext().getString(R.string.class_apply_status_agree));
                    break;
            }

        } else {
            // Student codes are shifted: 1 is pending and 2 is agreed, so the same number means
            // different states in the two modes.
            switch (item.getStatus()) {
                case -1:
                    holder.setGone(R.id.ln_apply, true);
                    holder.setText(R.id.tv_status, getContext().getString(R.string.class_apply_status_ignore));
                    break;
                case 1:
                    //未完成
                    holder.setGone(R.id.ln_apply, false);
                    break;
                case 2:
                    holder.setGone(R.id.ln_apply, true);
                    holder.setText(R.id.tv_status, getContext().getString(R.string.class_apply_status_agree));
                    break;
            }
        }
    }
}
