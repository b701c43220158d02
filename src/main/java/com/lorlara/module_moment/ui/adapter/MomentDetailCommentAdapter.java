/*
 * Binds comment rows for a moment's detail view. Each row shows a circular avatar loaded from a
 * CDN URL with a default placeholder, the author name, a formatted comment time, and the comment
 * text built as a styled span. A comment aimed at another user is prefixed with a reply label and
 * that user's name in blue. Otherwise the content stands alone in the main color.
 */
package com.lorlara.module_moment.ui.adapter;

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
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;

import java.util.List;

/**
 * 评论adapter
 */
public class MomentDetailCommentAdapter extends BaseQuickAdapter<MomentListResult.ListBean.CommentsBean, BaseViewHolder> {
    public MomentDetailCommentAdapter(@Nullable List<MomentListResult.ListBean.CommentsBean> data) {
        super(R.layout.moment_item_moment_detail_comment, data);
    }

    /**
     * Size in dp shared by every span. setFontSize(textSize, true) passes true so the value is
     * read as dp.
     */
    private int textSize = 14;

    @Override
    protected void convert(BaseViewHolder holder, MomentListResult.ListBean.CommentsBean bean) {
        String avatarUrl = ImageUrlUtils.toCdnUrl(bean.getCommentUserAvatar());
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(),
                avatarUrl,
                (ImageView) holder.getView(R.id.iv_comment_user), R.mipmap.bg_default_user_avatar);
        holder.setText(R.id.tv_comment_user, bean.getCommentUserName());
        holder.setText(R.id.tv_comment_time, TimeUtils.formatCommentTime(getContext(), bean.getCommentTime()));
        TextView tv_comment_content = holder.getView(R.id.tv_comment_content);
        // The spans built below each carry their own 14 dp size, which applies to every appended
        // segment.
        tv_comment_content.setTextSize(SizeUtils.dp2px(textSize));
        int colorMain = ColorUtils.getColor(R.color.black_FF333333);
        int colorSub = ColorUtils.getColor(R.color.blue_CC4787FF);
        // TextUtils.isEmpty treats a null and an empty be-commented user id alike, and both mean a
        // plain comment with no reply prefix.
        if (TextUtils.isEmpty(bean.getBeCommentedUserId())) {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(bean.getContent());
            spanUtils.setForegroundColor(colorMain);
            spanUtils.setFontSize(textSize, true);
            tv_comment_content.setText(spanUtils.create());
        } else {
            // Each append is followed by its own color and size calls, because SpanUtils styles
            // apply to the segment appended just before them. The result reads as the reply label,
            // then "Name：" in blue, then the content.
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(getContext().getString(R.string.reply_text));
            spanUtils.setForegroundColor(colorMain);
            spanUtils.setFontSize(textSize, true);
            spanUtils.append(bean.getBeCommentedUserName() + "：");
            spanUtils.setForegroundColor(colorSub);
            spanUtils.setFontSize(textSize, true);
            spanUtils.append(bean.getContent());
            spanUtils.setForegroundColor(colorMain);
            spanUtils.setFontSize(textSize, true);
            tv_comment_content.setText(spanUtils.create());
        }
    }


}
