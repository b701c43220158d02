package com.lorlara.module_message.ui.adapter.im;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * Contact list with two row types, section titles and contact rows, each mapped to its own layout
 * in the constructor.
 */
public class ContactAdapter extends BaseMultiItemQuickAdapter<ContactEntity, BaseViewHolder> {
    private String keyword;

    public ContactAdapter(List<ContactEntity> data) {
        super(data);
        addItemType(ContactEntity.ItemType.CONTACT_TITLE, R.layout.message_header_rongcloud_contact_list);
        addItemType(ContactEntity.ItemType.CONTACT_INFO, R.layout.message_item_rongcloud_contact_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactEntity item) {

        switch (helper.getItemViewType()) {
            case ContactEntity.ItemType.CONTACT_TITLE:
                helper.setText(R.id.tv_title, item.title);
                break;
            case ContactEntity.ItemType.CONTACT_INFO:
                RongIMUserInfo contactInfo = item.getContact();
                // An empty or null avatar falls back to the bundled default image; both paths
                // round the corners by 8.
                if (TextUtils.isEmpty(contactInfo.getAvatar())) {
                    ImageLoaderManager.getInstance().loadResourceRounded(getContext(), R.mipmap.bg_default_user_avatar, (ImageView) helper.getView(R.id.iv_teacher_avatar), 8);
                } else {
                    ImageLoaderManager.getInstance().loadUrlRounded(getContext(), ImageUrlUtils.toCdnUrl(contactInfo.getAvatar()), (ImageView) helper.getView(R.id.iv_teacher_avatar), 8);
                }
                if (!TextUtils.isEmpty(contactInfo.getDisplayName())) {
                    // With no keyword the plain name is set; with one, a name is set here only
                    // when it contains the keyword.
                    if (TextUtils.isEmpty(keyword)) {
                        helper.setText(R.id.tv_teacher_name,contactInfo.getDisplayName());
                    } else {
                        // Both sides are lowercased, so matching ignores case, and the highlight
                        // covers the keyword's length from the first hit. For "Anna Lee" and
                        // keyword "lee", i is 5 and the span covers 5 to 8.
                        int i = contactInfo.getDisplayName().toLowerCase().indexOf(keyword.toLowerCase());
                        if (i > -1) {
                            SpannableStringBuilder spannable = new SpannableStringBuilder(contactInfo.getDisplayName());
                            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_theme)), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_teacher_name, spannable);
                        }
                    }
                }
                // A remark takes precedence over the nickname.
                if (!android.text.TextUtils.isEmpty(contactInfo.getRemark())){
                    helper.setText(R.id.tv_teacher_remark, contactInfo.getRemark());
                }else {
                    helper.setText(R.id.tv_teacher_remark, "昵称："+contactInfo.getNickName());
                }
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Title rows are set to span the full width; this call covers the layout manager, and the
        // one below covers each attached view.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, ContactEntity.ItemType.CONTACT_TITLE);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, ContactEntity.ItemType.CONTACT_TITLE);
    }
}
