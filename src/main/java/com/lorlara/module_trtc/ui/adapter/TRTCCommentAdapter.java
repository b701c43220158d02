/*
 * Binds chat messages to a single comment text row in one of two styles, chosen by the dialogMode
 * flag. In dialog mode, messages from the current user get their own background, text is always
 * grey, and the first row gets extra top spacing. Otherwise every row shares one background, and
 * type 4 is yellow while other types are white. Each row's text is built from the sender name and
 * content according to the message type.
 */
package com.lorlara.module_trtc.ui.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.bean.TRTCChattingBean;

import java.util.List;

public class TRTCCommentAdapter extends BaseQuickAdapter<TRTCChattingBean, BaseViewHolder> {

    //当前用户人id
    private String selfUserId;

    //是否为弹窗模式
    private boolean dialogMode = false;

    /**
     * Only stores the flag, and convert reads it at bind time. Rows already on screen keep their
     * old style until they are rebound, for example through notifyDataSetChanged.
     */
    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void updateDialogState(boolean dialogMode) {
    }

    /**
     * When dialogMode is true, selfUserId must be non-null, because convert calls equals on it for
     * every row.
     */
    public TRTCCommentAdapter(@Nullable List<TRTCChattingBean> data, String selfUserId, boolean dialogMode) {
        super(R.layout.trtc_item_trtc_comment, data);
        this.selfUserId = selfUserId;
        this.dialogMode = dialogMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, TRTCChattingBean item) {
        if (dialogMode) { //更新第一条的top间距
            TextView tvComment = holder.getView(R.id.tv_comment);
            // Holders are recycled, so rows other than position 0 must reset the margin to 0.
            // Otherwise a holder that once showed the first row would keep its 10dp gap further
            // down the list.
            if (holder.getAdapterPosition() == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvComment.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2px(10.0F);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvComment.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2px(0.0F);
            }
        }

        // A message counts as the user's own only when its sendUserId equals selfUserId. A null
        // sender id compares as not equal, so that row gets the ordinary dialog background.
        holder.setBackgroundResource(R.id.tv_comment,
                dialogMode ? (selfUserId.equals(item.getSendUserId()) ? R.drawable.trtc_shape_trtc_comment_dialog_item_self : R.drawable.trtc_shape_trtc_comment_dialog_item)
                        : R.drawable.trtc_shape_trtc_comment_item);

        holder.setTextColor(R.id.tv_comment,
                dialogMode ? ColorUtils.getColor(R.color.black_ff5c5c5c)
                        : (item.getType() != 4 ?
                        ColorUtils.getColor(R.color.white)
                        : ColorUtils.getColor(R.color.yellow_FFE34B)));

        // Type 1 joins name and content with a full-width colon, e.g. "Ann" and "hi" give
        // "Ann：hi". Types 2, 3 and 4 use a space instead. Any other type leaves the row text
        // empty.
        String commentText = "";
        if (item.getType() == 1) {
            commentText = item.getSendUserName() + "：" + item.getContent();
        } else if (item.getType() == 2 || item.getType() == 3) {
            commentText = item.getSendUserName() + " " + item.getContent();
        } else if (item.getType() == 4) {
            commentText = item.getSendUserName() + " " + item.getContent();
        }

        holder.setText(R.id.tv_comment, commentText);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
