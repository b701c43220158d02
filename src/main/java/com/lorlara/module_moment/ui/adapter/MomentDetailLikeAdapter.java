/*
 * Binds each liker of a moment to a circular avatar, turning the stored avatar into a CDN URL and
 * falling back to the default avatar image.
 */
package com.lorlara.module_moment.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;

import java.util.List;

/**
 * 点赞头像adapter
 */
public class MomentDetailLikeAdapter extends BaseQuickAdapter<MomentListResult.ListBean.LikersBean, BaseViewHolder> {
    public MomentDetailLikeAdapter(@Nullable List<MomentListResult.ListBean.LikersBean> data) {
        super(R.layout.moment_item_moment_detail_like, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentListResult.ListBean.LikersBean likersBean) {
        // Only the avatar is bound, so these rows show no name.
        String avatarUrl = ImageUrlUtils.toCdnUrl(likersBean.getLikerAvatar());
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(),
                avatarUrl,
                (ImageView) holder.getView(R.id.iv_user_thumbs), R.mipmap.bg_default_user_avatar);
    }
}
