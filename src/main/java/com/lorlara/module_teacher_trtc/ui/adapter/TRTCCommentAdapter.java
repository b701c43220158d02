/*
 * Binds chat messages to a single text row whose look depends on a self-mode flag. In self mode
 * the text is dark grey, the first row gets extra top spacing, and the current user's own messages
 * get a separate background. Otherwise the text is white, or yellow for type 4. The shown text
 * joins sender name and content, with a separator chosen by message type. setSelfMode changes the
 * flag for rows bound after the call.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;

import java.util.List;

public class TRTCCommentAdapter extends BaseQuickAdapter<TRTCChattingBean, BaseViewHolder> {

    /**
     * Compared with each message's sender id in self mode to pick the own-message background;
     * equals is called on it, so it must not be null while self mode is on.
     */
    private String currentUserId;
    private boolean isSelfMode = false;

    public TRTCCommentAdapter(@Nullable List<TRTCChattingBean> data, String currentUserId, boolean isSelfMode) {
        super(R.layout.teacher_trtc_item_trtc_comment, data);
        this.currentUserId = currentUserId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, TRTCChattingBean item) {
        if (isSelfMode) {
            TextView tvComment = helper.getView(R.id.tv_comment);
            // The margin is written in both branches because holders are recycled; a holder that
            // once sat at position 0 would otherwise keep its 10dp top margin elsewhere.
            if (helper.getAdapterPosition() == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvComment.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2px(10);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvComment.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2px(0);
            }
        }
        // Self mode picks between own and others' message backgrounds by sender id; outside self
        // mode every row shares one background.
        helper.setBackgroundResource(R.id.tv_comment, isSelfMode ? (currentUserId.equals(item.getSendUserId()) ? R.drawable.trtc_shape_trtc_comment_dialog_item_self : R.drawable.trtc_shape_trtc_comment_dialog_item) : R.drawable.trtc_shape_trtc_comment_item);
        // Outside self mode, type 4 stands out in yellow while the other types stay white.
        helper.setTextColor(R.id.tv_comment, isSelfMode ? ColorUtils.getColor(R.color.black_ff5c5c5c) : ColorUtils.getColor(item.getType() == 4 ? R.color.yellow_FFE34B : R.color.white));
        // Types other than 1 to 4 keep this empty string, so such rows show no text.
        String text = "";
        if (item.getType() == 1) {
            // Type 1 puts a full-width colon between name and content; types 2 to 4 use a space.
            text = item.getSendUserName() + "：" + item.getContent();
        } else if (item.getType() == 2
                || item.getType() == 3) {
            text = item.getSendUserName() + " " + item.getContent();
        } else if (item.getType() == 4) {
            text = item.getSendUserName() + " " + item.getContent();
        }
        helper.setText(R.id.tv_comment, text);
    }

    public void setVisible(boolean b) {

    }

    /**
     * Only rows bound after this call use the new mode; rows already on screen keep their look
     * until rebound.
     */
    public void setSelfMode(boolean selfMode) {
        isSelfMode = selfMode;
    }
}
