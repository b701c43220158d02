/*
 * Binds the comments under a moment detail: a round avatar loaded from its CDN URL, the
 * commenter's name, a formatted time and a content line built with SpanUtils. A comment with no
 * replied-to user id shows its text alone. Otherwise it reads as a reply, with the replied-to name
 * in blue between the reply label and the text.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;

import java.util.List;

public class MomentDetailCommentAdapter extends BaseQuickAdapter<MomentListResult.ListBean.CommentsBean, BaseViewHolder> {

    private int textSize = 14;

    public MomentDetailCommentAdapter(@Nullable List<MomentListResult.ListBean.CommentsBean> data) {
        super(R.layout.moment_item_moment_detail_comment_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentListResult.ListBean.CommentsBean item) {
        ImageView iv_comment_user = holder.getView(R.id.iv_comment_user);
        String userAvatarUrl = ImageUrlUtils.toCdnUrl(item.getCommentUserAvatar());
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), userAvatarUrl, iv_comment_user, R.mipmap.bg_default_user_avatar);

        holder.setText(R.id.tv_comment_user, item.getCommentUserName());
        holder.setText(R.id.tv_comment_time, TimeUtils.formatCommentTime(getContext(), item.getCommentTime()));
        TextView tv_comment = holder.getView(R.id.tv_comment_content);
        // 14 is used twice: through SizeUtils.dp2px for the view's own size, and directly in every span call
        // below. Change both together.
        tv_comment.setTextSize(SizeUtils.dp2px(textSize));
        int contentTextColor =  ColorUtils.getColor(R.color.black_FF333333);
        int blueColor = ColorUtils.getColor(R.color.blue_CC4787FF);
        // SpanUtils applies each color and size call to the segment appended just before it, so
        // the order append, color, size must be kept for each segment. For a reply to "Ann" with
        // content "ok", the line reads the label, then "Ann：" in blue, then "ok" in the content
        // color.
        if (TextUtils.isEmpty(item.getBeCommentedUserId())) {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(item.getContent());
            spanUtils.setForegroundColor(contentTextColor);
            spanUtils.setFontSize(textSize, true);
            tv_comment.setText(spanUtils.create());
        } else {
            SpanUtils spanUtils = new SpanUtils();
            // The reply label comes from a string resource, so its wording follows the device
            // language; the full-width colon after the name is hard-coded.
            spanUtils.append(getContext().getString(R.string.reply_text));
            spanUtils.setForegroundColor(contentTextColor);
            spanUtils.setFontSize(textSize, true);
            spanUtils.append(item.getBeCommentedUserName() + "：");
            spanUtils.setForegroundColor(blueColor);
            spanUtils.setFontSize(textSize, true);
            spanUtils.append(item.getContent());
            spanUtils.setForegroundColor(contentTextColor);
            spanUtils.setFontSize(textSize, true);
            tv_comment.setText(spanUtils.create());
        }
    }
}
