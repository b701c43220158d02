/*
 * Binds guest viewers of a live session, each row with a circular avatar and name, plus extra
 * space under the last row. The online mask from the row layout is hidden on every bind.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCOnlineStudentNumResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TRTCVisitorWatchNumAdapter extends BaseQuickAdapter<TRTCOnlineStudentNumResult.GuestListBean, BaseViewHolder> {

    public TRTCVisitorWatchNumAdapter(@Nullable List<TRTCOnlineStudentNumResult.GuestListBean> data) {
        super(R.layout.teacher_trtc_item_trtc_visitor_watch_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TRTCOnlineStudentNumResult.GuestListBean item) {
        RoundRelativeLayout container = helper.getView(R.id.container);
        // Only the last index, size minus one, gets the 18dp bottom margin, and other rows are
        // reset to 0 because recycled holders keep old params. With 5 guests, only position 4 gets
        // it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(18);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(0);
        }
        String avatarUrl = item.getGuestAvatar();
        CircleImageView avatarView = helper.getView(R.id.iv_visitor_avatar);
        // The avatar goes through the CDN conversion and loads as a circle, with the default user
        // avatar resource passed along.
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(avatarUrl), avatarView, R.mipmap.bg_default_user_avatar);
        helper.setText(R.id.tv_visitor_name, item.getGuestName());
        helper.getView(R.id.mask_online).setVisibility(View.GONE);
    }
}
