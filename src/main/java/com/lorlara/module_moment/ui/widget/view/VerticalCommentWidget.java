/*
 * Shows a moment's comments as a vertical stack of text rows inside a rounded layout, reusing row
 * views between binds. `setComments` trims surplus children and rebinds the remaining rows in
 * place. The rest are filled from a weak pool of removed views or from new `TextView`s. The holder
 * and listener from `setAdapterCallbacks` let a row click report the item's adapter position
 * together with the comment index. Removed rows go back to the pool through the hierarchy
 * listener.
 */
package com.lorlara.module_moment.ui.widget.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.view.WeakObjectPool;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

import java.util.List;

public class VerticalCommentWidget extends RoundLinearLayout implements ViewGroup.OnHierarchyChangeListener {
    /**
     * One params instance is shared by every row, so the `bottomMargin` from the most recent call
     * applies to all rows using it.
     */
    private LinearLayout.LayoutParams cachedParams;
    private int commentSpacing;
    private List<MomentListResult.ListBean.CommentsBean> comments;
    private BaseViewHolder holder;
    private MomentAdapter.OnItemActionListener listener;
    private WeakObjectPool<View> viewPool;

    public VerticalCommentWidget(Context context) {
        super(context);
        initView();
    }

    public VerticalCommentWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalCommentWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setRadius(SizeUtils.dp2px(8.0f));
        this.commentSpacing = AdaptScreenUtils.pt2Px(4.0f);
        this.viewPool = new WeakObjectPool<>();
        setOnHierarchyChangeListener(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null list is stored but leaves the existing rows untouched.
     */
    public void setComments(List<MomentListResult.ListBean.CommentsBean> comments, boolean isLiked, int adapterPosition) {
        this.comments = comments;
        if (comments != null) {
            int existingViewCount = getChildCount();
            int newCount = comments.size();
            if (existingViewCount > newCount) {
                // Surplus rows are removed without an immediate layout pass; `onChildViewRemoved`
                // pools them, and layout is requested once at the end.
                removeViewsInLayout(newCount, existingViewCount - newCount);
            }
            int i = 0;
            while (i < newCount) {
                // Positions past the existing rows need a new view. With 2 rows and 4 comments,
                // rows 0 and 1 are rebound and positions 2 and 3 are taken from the pool or built.
                // With 5 rows and 3 comments, two rows are removed first.
                View child = i < existingViewCount ? getChildAt(i) : null;
                SpannableStringBuilder spannableStringBuilder = comments.get(i).getCommentContentSpan();
                if (child == null) {
                    // `acquire` can return null when the pool is empty or its weakly held views
                    // are gone.
                    View recycledView = this.viewPool.acquire();
                    if (recycledView == null) {
                        // Added without requesting layout; the single `requestLayout` after the
                        // loop covers every insertion.
                        addViewInLayout(createCommentView(spannableStringBuilder, i, isLiked), i, getCommentLayoutParams(i), true);
                    } else {
                        bindRecycledComment(recycledView, spannableStringBuilder, i, isLiked);
                    }
                } else {
                    // A rebound row keeps the click listener set when it was added. Its captured
                    // index equals its position, so it still matches.
                    rebindComment(child, spannableStringBuilder, i, isLiked);
                }
                i++;
            }
            requestLayout();
        }
    }

    private View createCommentView(SpannableStringBuilder spannableStringBuilder, int index, boolean isLiked) {
        return buildCommentTextView(spannableStringBuilder, index);
    }

    private void bindRecycledComment(View recycledView, SpannableStringBuilder spannableStringBuilder, int index, boolean isLiked) {
        ((TextView) recycledView).setText(spannableStringBuilder);
        // The listener is set again because a pooled view may carry an index from another
        // position.
        setCommentClickListener(recycledView, index);
        addViewInLayout(recycledView, index, getCommentLayoutParams(index), true);
    }

    private TextView buildCommentTextView(SpannableStringBuilder spannableStringBuilder, int index) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_ff363541));
        textView.setBackgroundResource(R.drawable.moment_selector_dynamic_comment);
        textView.setTextSize(14.0f);
        textView.setLineSpacing(this.commentSpacing, 1.0f);
        textView.setText(spannableStringBuilder);
        textView.setPadding(0, AdaptScreenUtils.pt2Px(2.0f), 0, AdaptScreenUtils.pt2Px(2.0f));
        setCommentClickListener(textView, index);
        return textView;
    }

    private void rebindComment(View existingView, SpannableStringBuilder spannableStringBuilder, int index, boolean isLiked) {
        ((TextView) existingView).setText(spannableStringBuilder);
    }

    private void setCommentClickListener(View view, final int index) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VerticalCommentWidget.this.listener != null) {
                    // The holder is read at click time, so the reported position follows the
                    // item's current place in the adapter.
                    int position = VerticalCommentWidget.this.holder.getAdapterPosition();
                    VerticalCommentWidget.this.listener.onCommentClick(position, index);
                }
            }
        });
    }

    private LinearLayout.LayoutParams getCommentLayoutParams(int index) {
        if (this.cachedParams == null) {
            this.cachedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        List<MomentListResult.ListBean.CommentsBean> list = this.comments;
        if (list != null && index > 0) {
            // The last comment gets no bottom margin and the others get `commentSpacing`. Index 0
            // leaves whatever value was set last.
            this.cachedParams.bottomMargin = index == list.size() - 1 ? 0 : this.commentSpacing;
        }
        return this.cachedParams;
    }

    /**
     * This must be called before a row is clicked, because the click handler reads `holder`.
     */
    public void setAdapterCallbacks(BaseViewHolder holder, MomentAdapter.OnItemActionListener listener) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        this.viewPool.release(child);
    }
}
