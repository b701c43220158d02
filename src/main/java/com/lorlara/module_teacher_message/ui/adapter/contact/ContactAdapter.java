/*
 * Renders a contact list that mixes two row types: type 1 rows show a group title, and type 2 rows
 * show a contact's avatar, name and a second line that depends on the contact's role. The search
 * keyword is stored on the adapter and read on every bind, so a caller sets it and then refreshes
 * the list to recolor matches. Matches are found case-insensitively, and the first one is colored
 * with a foreground span. Type 1 is also handed to the full-span helper when the list and its rows
 * are attached.
 */
package com.lorlara.module_teacher_message.ui.adapter.contact;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * 描述：联系人列表Adapter，类型 1 为分组标题，类型 2 为联系人
 */
public class ContactAdapter extends BaseMultiItemQuickAdapter<ContactItem,BaseViewHolder>{

    // 用来记录当前的搜索关键字，因为对于 item 数据的刷新，涉及到关键字高亮显示
    private String keyword;

    /**
     * These type numbers must match what ContactItem.getItemType returns: 1 inflates the header
     * layout and 2 inflates the contact layout.
     */
    public ContactAdapter(List<ContactItem> data){
        super(data);
        addItemType(1, R.layout.teacher_message_header_rongcloud_contact_list);
        addItemType(2, R.layout.teacher_message_item_contact_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItem item) {
        // An item whose type is neither 1 nor 2 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.title);
                break;
            case 2:
                RongIMUserInfo user = item.getContact();
                String url = user.getAvatar();
                ImageView courseCover = helper.getView(R.id.iv_teacher_avatar);
                // Role 3 avatars go through AvatarLoader, which is also given sex and index id.
                // Other roles get the default avatar resource when the URL is empty, and otherwise
                // the CDN form of the URL with that default as placeholder. All avatars use corner
                // radius 8.
                if(user.getRole()==3){
                    AvatarLoader.loadRoundAvatar(getContext(), ImageUrlUtils.toCdnUrl(url), courseCover, user.getSex(), user.getIndexId(), 8);
                } else if(TextUtils.isEmpty(url)) {
                    ImageLoaderManager.getInstance().loadResourceRounded(getContext(), R.mipmap.bg_default_user_avatar, courseCover, 8);
                } else {
                    ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(url), courseCover, 8, R.mipmap.bg_default_user_avatar);
                }
                // An empty display name leaves the name view untouched.
                if(!TextUtils.isEmpty(user.getDisplayName())) {
                    if (TextUtils.isEmpty(keyword)) {
                        helper.setText(R.id.tv_teacher_name, user.getDisplayName());
                    } else {
                        // The match offset comes from the lowercased strings but is applied to the
                        // original name. For example, name "Alice" and keyword "LI" give
                        // startIndex 1, and characters 1 to 2 ("li") are colored. Only the first
                        // occurrence is highlighted.
                        int startIndex = user.getDisplayName().toLowerCase().indexOf(keyword.toLowerCase());
                        if (startIndex > -1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(user.getDisplayName());
                            // 设置高亮搜索颜色
                            builder.setSpan(
                                    new ForegroundColorSpan(getContext().getResources().getColor(R.color.purple_FF96065E)),
                                    startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            helper.setText(R.id.tv_teacher_name, builder);
                        } else {
                            helper.setText(R.id.tv_teacher_name, user.getDisplayName());
                        }
                    }
                }
                // The role picks the second line: 1 shows the remark, 2 shows the nickname label
                // plus the nickname, and 3 hides the view. Any other role leaves the view's
                // visibility and text as they were.
                if(user.getRole() == 1){
                    helper.setGone(R.id.tv_teacher_remark,false);
                    helper.setText(R.id.tv_teacher_remark,user.getRemark());
                }else if(user.getRole() == 2) {
                    helper.setGone(R.id.tv_teacher_remark,false);
                    if (TextUtils.isEmpty(keyword)) {
                        helper.setText(R.id.tv_teacher_remark,
                                getContext().getString(R.string.rongcloud_nickname)+user.getNickName());
                    } else {
                        // When a keyword is set and the nickname is empty, the view is made
                        // visible, but no text is set on it.
                        if (!TextUtils.isEmpty(user.getNickName())) {
                            int startIndex = user.getNickName().toLowerCase().indexOf(keyword.toLowerCase());
                            if (startIndex > -1) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(user.getNickName());
                                // 设置高亮搜索颜色
                                builder.setSpan(
                                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.purple_FF96065E)),
                                        startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // The highlighted nickname is appended after the plain label, and
                                // the append shifts the span with it. This keeps offsets that were
                                // computed against the nickname alone correct once the prefix is
                                // in front.
                                SpannableStringBuilder userNickname = new SpannableStringBuilder(getContext().getString(R.string.rongcloud_nickname));
                                userNickname.append(builder);
                                helper.setText(R.id.tv_teacher_remark, userNickname);
                            } else {
                                helper.setText(R.id.tv_teacher_remark,
                                        getContext().getString(R.string.rongcloud_nickname)+user.getNickName());
                            }
                        }
                    }
                }else if(user.getRole()== 3){
                    helper.setGone(R.id.tv_teacher_remark,true);
                }
                break;
        }
    }

    /**
     * Only stores the keyword. Rows pick it up when they are next bound, so visible rows change
     * only after the caller refreshes the list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Type 1 is passed as the header type so the helper can treat header rows as full-span
        // when the layout manager is attached.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView,this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This is the per-row counterpart of the call above, applied each time a holder is
        // attached to the window.
        FullSpanUtil.onViewAttachedToWindow(holder,this, 1);
    }
}
