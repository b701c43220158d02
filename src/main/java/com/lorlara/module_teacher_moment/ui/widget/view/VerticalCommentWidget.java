/*
 * Shows a moment's comments as a vertical stack of TextView rows inside a layout with rounded 8dp
 * corners. addComments fits the number of rows to the number of comments: it drops surplus rows
 * from the end, creates missing rows through newRow, and then sets each row's text from its
 * comment's span. Each row's click and long-click handlers read the holder and listeners stored by
 * setCommentListeners at the moment of the tap, so setCommentListeners may be called before or
 * after the rows exist.
 */
package com.lorlara.module_teacher_moment.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

import java.util.List;

/**
 * 动态的评论列表；点击评论回调 clickListener（回复/删除），长按回调 longClickListener
 */
public class VerticalCommentWidget extends RoundLinearLayout {
    /**
     * Extra line spacing for every row, converted from 4pt to pixels once per widget.
     */
    private final int spacing = AdaptScreenUtils.pt2Px(4.0f);
    private BaseViewHolder holder;
    private MomentAdapter.OnCommentClickListener clickListener, longClickListener;

    public VerticalCommentWidget(Context context) {
        this(context, null);
    }

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(SizeUtils.dp2px(8.0f));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 行数与评论数一致，已有的行只替换文字
     */
    public void addComments(List<MomentListResult.ListBean.CommentsBean> comments, boolean isLiked, int adapterPosition) {
        // Only trailing rows are removed. For example, 5 rows and 3 comments removes 2 rows
        // starting at index 3, so rows 0 to 2 keep their views and their captured indexes.
        if (getChildCount() > comments.size()) {
            removeViews(comments.size(), getChildCount() - comments.size());
        }
        for (int i = 0; i < comments.size(); i++) {
            // An existing row is reused and only gets new text. newRow adds its row to this layout
            // before returning, so child i is always the row for comment i.
            TextView row = i < getChildCount() ? (TextView) getChildAt(i) : newRow(i);
            row.setText(comments.get(i).getCommentContentSpan());
        }
    }

    /**
     * The index is captured once, when the row is created. Rows are only ever removed from the
     * end, so the row at position i keeps index i for as long as it exists.
     */
    private TextView newRow(final int index) {
        TextView row = new TextView(getContext());
        row.setTextColor(ContextCompat.getColor(getContext(), R.color.black_ff363541));
        row.setBackgroundResource(R.drawable.moment_selector_dynamic_comment);
        row.setTextSize(14.0f);
        row.setLineSpacing(spacing, 1.0f);
        row.setPadding(0, AdaptScreenUtils.pt2Px(2.0f), 0, AdaptScreenUtils.pt2Px(2.0f));
        row.setOnClickListener(v -> {
            // The adapter position is read from the holder at tap time rather than captured, so it
            // follows the item if the list shifts.
            if (clickListener != null) clickListener.onCommentClick(holder.getAdapterPosition(), index);
        });
        row.setOnLongClickListener(v -> {
            if (longClickListener != null) longClickListener.onCommentClick(holder.getAdapterPosition(), index);
            // Returning true consumes the long press, so the same touch does not also fire the
            // click listener.
            return true;
        });
        addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setCommentListeners(BaseViewHolder holder, MomentAdapter.OnCommentClickListener clickListener, MomentAdapter.OnCommentClickListener longClickListener) {
        this.holder = holder;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
