/*
 * Binds video comments: avatar, nickname cut to 18 characters, time, content, and a like count
 * with a filled or empty icon. Each comment with replies gets a new nested
 * VideoCommentReplyAdapter built with the comment's index. Tapping a reply posts a
 * ClickCommentReplyEvent to the default EventBus with that index and the reply's position, so some
 * subscriber handles it. Taps on the praise view and the comment area go through the base
 * adapter's child click listener.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.VideoDetail;
import com.lorlara.camp.event.ClickCommentReplyEvent;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.TextViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoDetail.Comment, BaseViewHolder> {

    /**
     * Used only to build the layout managers for the reply lists.
     */
    private Context context;

    public VideoCommentAdapter(Context context, List<VideoDetail.Comment> data) {
        super(R.layout.item_video_detail_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetail.Comment item) {
        bindComment(helper, item);
    }

    protected void bindComment(final BaseViewHolder holder, VideoDetail.Comment comment) {
        LogUtil.logDebug("convert(BaseViewHolder holder, VideoDetail.Comment comment)");
        ImageView videoDetailHeadIv = holder.getView(R.id.iv_video_detail_comment_avatar);
        // The avatar loads with the application context rather than the stored context.
        ImageViewUtil.loadCircleImage(MyApplication.getContext(),videoDetailHeadIv, comment.getAvatarUrl(), R.drawable.icon_head_placeholder);
        holder.setText(R.id.tv_video_detail_comment_nickname, CampUtil.truncateText(comment.getNickname(), 18));
        holder.setText(R.id.tv_video_detail_comment_time, comment.getCreateTime());
        holder.setText(R.id.tv_video_detail_comment_content, comment.getContent());
        TextView praiseIv = holder.getView(R.id.iv_video_detail_comment_praise);
        praiseIv.setText("" + comment.getLikes());
        if (comment.isLiked()) {
            TextViewUtil.setDrawable(praiseIv, R.drawable.icon_video_comment_praise_pressed);
        } else {
            TextViewUtil.setDrawable(praiseIv, R.drawable.icon_video_detail_praise_normal);
        }
        // Clicks on these ids go to whatever item-child click listener the owner sets on this
        // adapter.
        holder.addOnClickListener(R.id.iv_video_detail_comment_praise)
                .addOnClickListener(R.id.rl_video_detail_comment_area);
        RecyclerView replyListRv = holder.getView(R.id.rv_video_detail_comment_reply);
        // Clearing the old views and adapter first stops a recycled row from showing the replies
        // of an earlier comment when this comment has none.
        replyListRv.removeAllViews();
        replyListRv.setAdapter(null);
        if (comment.getReplys() != null && comment.getReplys().size() > 0) {
            // The index passed on is one less than the layout position, so position 3 gives 2.
            // This matches the comment's place in the data only when exactly one row comes before
            // the comments.
            setupReplies(replyListRv, comment.getReplys(), holder.getLayoutPosition() - 1);
        }
    }

    private void setupReplies(RecyclerView recyclerView, List<VideoDetail.Comment.Reply> replies, int position) {
        // A new layout manager is made on each bind, and auto-measure lets the nested list wrap
        // its content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new VideoCommentReplyAdapter(position, replies));
    }

    public class VideoCommentReplyAdapter extends BaseQuickAdapter<VideoDetail.Comment.Reply, BaseViewHolder> {

        /**
         * The parent comment's index, which is copied into every reply click event.
         */
        private int position;

        public VideoCommentReplyAdapter(int position, List<VideoDetail.Comment.Reply> data) {
            super(R.layout.item_video_detail_comment_reply, data);
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoDetail.Comment.Reply item) {
            bindReply(helper, item);
        }

        protected void bindReply(final BaseViewHolder holder, VideoDetail.Comment.Reply reply) {
            // The target nickname is trimmed, so a value of only spaces counts as no target. It
            // must not be null.
            if (TextUtils.isEmpty(reply.getToNickName().trim())) {
                // With nickname "A" and content "hi", this shows a bold, coloured "A" followed by
                // ": hi".
                holder.setText(R.id.tv_video_detail_comment_reply,
                        Html.fromHtml("<font color='#388E8E'><b>" + reply.getNickname() + "</b></font>: " + reply.getContent()));
            } else {
                // With target "B", the row reads "A", the reply word, then "B: hi".
                holder.setText(R.id.tv_video_detail_comment_reply,
                        Html.fromHtml("<font color='#388E8E'><b>" + reply.getNickname() + "</b></font> 回复 " +
                                (reply.getToNickName() + ": " + reply.getContent())));
            }

            View replyTv = holder.getView(R.id.tv_video_detail_comment_reply);
            // The listener is replaced on each bind. The layout position is read at click time, so
            // it gives the row's current position.
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ClickCommentReplyEvent(position, holder.getLayoutPosition()));
                }
            });
        }
    }
}
