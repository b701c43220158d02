/*
 * Shows who liked a moment as a row of round avatars. Each avatar path is turned into a CDN URL
 * and loaded with the default user image as a placeholder. No child views are registered for
 * clicks here.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;

import java.util.List;

public class MomentDetailLikeAdapter extends BaseQuickAdapter<MomentListResult.ListBean.LikersBean, BaseViewHolder> {

    public MomentDetailLikeAdapter( @Nullable List<MomentListResult.ListBean.LikersBean> data) {
        super(R.layout.moment_item_moment_detail_like_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentListResult.ListBean.LikersBean item) {
        ImageView iv_user_thumbs = holder.getView(R.id.iv_user_thumbs);
        String userAvatarUrl = ImageUrlUtils.toCdnUrl(item.getLikerAvatar());
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), userAvatarUrl, iv_user_thumbs, R.mipmap.bg_default_user_avatar);
    }
}
