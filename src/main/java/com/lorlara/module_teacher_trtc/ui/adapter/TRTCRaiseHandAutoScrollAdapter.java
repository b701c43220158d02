/*
 * Binds raise-hand notices for an auto-scrolling strip. Each row loads the student's avatar and
 * shows the name followed by the raise-hand text.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;

import de.hdodenhof.circleimageview.CircleImageView;

public class TRTCRaiseHandAutoScrollAdapter extends BaseQuickAdapter<WebsocketStudentRaiseHandResult, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, WebsocketStudentRaiseHandResult item) {
        CircleImageView userAvatar = holder.getView(R.id.iv_student_avatar);
        TextView studentName = holder.getView(R.id.tv_student_name);
        String avatarUrl = ImageUrlUtils.toCdnUrl(item.getStudentAvatar());
        int gender = item.getSex();
        String userId = item.getStudentId();
        AvatarLoader.loadAvatar(getContext(), avatarUrl, userAvatar, gender, userId);
        // Name and string resource are joined with no separator, so any spacing must come from the
        // resource.
        studentName.setText(item.getStudentName() + getContext().getString(R.string.trtc_raise_hand_text));
    }

    /**
     * Protected, so only subclasses or code in this package can create it; it passes 0 as the
     * layout id to the base adapter.
     */
    protected TRTCRaiseHandAutoScrollAdapter() {
        super(0);
    }
}
