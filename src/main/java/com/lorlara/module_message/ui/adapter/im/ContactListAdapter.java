package com.lorlara.module_message.ui.adapter.im;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.RongIMContactListResult;

/**
 * Single-type list of contacts from the server result.
 */
public class ContactListAdapter extends BaseQuickAdapter<RongIMContactListResult, BaseViewHolder> {

    protected ContactListAdapter() {
        // The constructor is protected, so only a subclass or this package can create it; layout
        // id 0 goes to the base.
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RongIMContactListResult contactInfo) {

        // Empty avatars show the default image, others load from the CDN URL, both rounded by 8.
        if (TextUtils.isEmpty(contactInfo.getAvatar())) {
            ImageLoaderManager.getInstance().loadResourceRounded(getContext(), R.mipmap.bg_default_user_avatar, (ImageView) holder.getView(R.id.iv_teacher_avatar), 8);
        } else {
            ImageLoaderManager.getInstance().loadUrlRounded(getContext(), ImageUrlUtils.toCdnUrl(contactInfo.getAvatar()), (ImageView) holder.getView(R.id.iv_teacher_avatar), 8);
        }
        holder.setText(R.id.tv_teacher_name, contactInfo.getName());
        holder.setText(R.id.tv_teacher_remark, contactInfo.getRemark());

    }
}
