/*
 * Binds students who raised a hand, with name and avatar plus agree and reject controls. Taps on
 * those controls go out through the child-click listener.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TRTCRaiseHandAdapter extends BaseQuickAdapter<WebsocketStudentRaiseHandResult, BaseViewHolder> {

    public TRTCRaiseHandAdapter(@Nullable List<WebsocketStudentRaiseHandResult> data, boolean isSelfMode) {
        super(R.layout.teacher_trtc_item_trtc_raise_hand, data);
        // Both buttons are registered so the host can tell them apart by view id and act on that
        // row's student.
        addChildClickViewIds(R.id.iv_disagree_raise_hand, R.id.iv_agree_raise_hand);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebsocketStudentRaiseHandResult item) {
        helper.setText(R.id.tv_student_name, item.getStudentName());
        CircleImageView avatarView = (CircleImageView) helper.getView(R.id.iv_student_avatar);
        String avatarUrl = item.getStudentAvatar();
        int gender = item.getSex();
        String userId = item.getStudentId();
        // The avatar address is turned into a CDN URL first; gender and student id are passed to
        // AvatarLoader with it.
        AvatarLoader.loadAvatar(getContext(), ImageUrlUtils.toCdnUrl(avatarUrl), avatarView, gender, userId);
    }
}
