/*
 * Renders the child nodes of the student-watch tree, one student per row with avatar, name and an
 * online mask. It works in a node adapter next to the root provider, which takes view type 0.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.bean.TRTCStudentWatchNumChildNode;

import de.hdodenhof.circleimageview.CircleImageView;

public class TRTCStudentWatchNumChildProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Type 1 must differ from the root provider's 0 so the node adapter sends child nodes
        // here.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_trtc_item_trtc_student_watch_num;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        TRTCStudentWatchNumChildNode trtcStudentWatchNumChildNode = (TRTCStudentWatchNumChildNode) item;
        // A null node is skipped; the cast runs before this check, so a node of another class
        // would throw.
        if (trtcStudentWatchNumChildNode == null) return;
        String studentId = trtcStudentWatchNumChildNode.getStudentId();
        int studentGender = trtcStudentWatchNumChildNode.getStudentSex();
        String avatar = ImageUrlUtils.toCdnUrl(trtcStudentWatchNumChildNode.getStudentAvatar());
        CircleImageView avatarView = helper.getView(R.id.iv_student_avatar);
        AvatarLoader.loadAvatar(getContext(), avatar, avatarView, studentGender, studentId);
        helper.setText(R.id.tv_student_name, trtcStudentWatchNumChildNode.getStudentName());
        // The mask is hidden for online students and shown for offline ones.
        helper.setGone(R.id.mask_online, trtcStudentWatchNumChildNode.isOnline());
    }


}
