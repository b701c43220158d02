/*
 * Shows the avatars of the users who liked a moment as overlapping circles laid out left to right,
 * wrapping to a new row when the width runs out. `setLikers` replaces all children with one new
 * avatar per liker. `onMeasure` and `onLayout` then walk the same children with the same overlap
 * and wrap rules to size the widget and place each avatar. Children removed from the widget are
 * handed to a weak pool through the hierarchy listener.
 */
package com.lorlara.module_moment.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lorlara.library_base.ui.widget.view.WeakObjectPool;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalLikesWidget extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /**
     * One instance is returned for every child. Its `bottomMargin` is set once any index above 0
     * is added, so that margin ends up on every avatar sharing it, the first included.
     */
    private LinearLayout.LayoutParams cachedParams;
    private Context context;
    private int iconSize = AdaptScreenUtils.pt2Px(28.0f);
    protected float itemOverlap;
    /**
     * The list starts empty so `createAvatarView` and `obtainLayoutParams` never see null before
     * `setLikers` runs.
     */
    private List<MomentListResult.ListBean.LikersBean> likers = new ArrayList<>();
    protected float verticalSpacing;
    private WeakObjectPool<View> viewPool;

    public HorizontalLikesWidget(Context context) {
        this(context, null, 0);
    }

    public HorizontalLikesWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLikesWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.viewPool = new WeakObjectPool<>();
        setOnHierarchyChangeListener(this);
        // Wrapped rows are stacked with no extra gap.
        this.verticalSpacing = dpToPx(0.0f);
        // The overlap is negative, so adding it in layout moves the next avatar left. With a
        // 28 dp icon the step is 18 dp.
        this.itemOverlap = dpToPx(-10.0f);
    }

    /**
     * This returns `LinearLayout.LayoutParams`, which is a `MarginLayoutParams`, so the casts in
     * `onMeasure` and `onLayout` still succeed.
     */
    private LinearLayout.LayoutParams obtainLayoutParams(int index) {
        if (this.cachedParams == null) {
            this.cachedParams = new LinearLayout.LayoutParams(this.iconSize, this.iconSize);
        }
        if (this.likers != null && index > 0) {
            this.cachedParams.bottomMargin = AdaptScreenUtils.pt2Px(5.0f);
        }
        return this.cachedParams;
    }

    private View createAvatarView(int currentIndex) {
        CircleImageView newAvatar = new CircleImageView(this.context);
        newAvatar.setLayoutParams(new LinearLayout.LayoutParams(this.iconSize, this.iconSize));
        // A null or empty avatar URL falls back to the default avatar image. Otherwise the CDN
        // form of the URL is requested at the icon's pixel size.
        if (!TextUtils.isEmpty(this.likers.get(currentIndex).getLikerAvatar())) {
            ImageLoaderManager.getInstance().loadUrl(this.context, ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(this.likers.get(currentIndex).getLikerAvatar()), this.iconSize), newAvatar);
        } else {
            ImageLoaderManager.getInstance().loadResource(this.context, R.mipmap.bg_default_user_avatar, newAvatar);
        }
        return newAvatar;
    }

    public void setLikers(List<MomentListResult.ListBean.LikersBean> likers) {
        // Removing all children fires `onChildViewRemoved` for each one, which passes the old
        // avatars to the pool.
        removeAllViews();
        this.likers = new ArrayList<>();
        // The list is copied so later changes to the caller's list cannot shift the indices used
        // below. A null argument throws from `addAll`.
        this.likers.addAll(likers);
        for (int i = 0; i < this.likers.size(); i++) {
            addView(createAvatarView(i), obtainLayoutParams(i));
        }
    }

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params are margin params, so a child added without params can still be cast in
        // `onLayout` and `onMeasure`.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        this.viewPool.release(child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A child wraps when the current left edge plus its width with margins plus the right
        // padding would pass the widget's width.
        int width = r - l;
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();
        int childCount = getChildCount();
        int maxHeightInRow = 0;
        int rowCount = 0;
        for (int childPosition = 0; childPosition < childCount; childPosition++) {
            View child = getChildAt(childPosition);
            // Gone children take no space.
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
                int viewWidth = marginLayoutParams.leftMargin + child.getMeasuredWidth() + marginLayoutParams.rightMargin;
                if (currentLeft + viewWidth + getPaddingRight() > width) {
                    currentLeft = getPaddingLeft();
                    // A new row starts at the left padding, one tallest-row height plus
                    // `verticalSpacing` lower.
                    currentTop = (int) (currentTop + (maxHeightInRow + this.verticalSpacing));
                    maxHeightInRow = 0;
                    rowCount = 0;
                }
                child.layout(marginLayoutParams.leftMargin + currentLeft, marginLayoutParams.topMargin + currentTop, marginLayoutParams.leftMargin + currentLeft + child.getMeasuredWidth(), marginLayoutParams.topMargin + currentTop + child.getMeasuredHeight());
                currentLeft += viewWidth;
                int viewHeight = marginLayoutParams.topMargin + child.getMeasuredHeight() + marginLayoutParams.bottomMargin;
                // `rowCount` counts children in the current row but is compared with the total
                // child count. The overlap is therefore skipped only for the last child of a
                // single unbroken row. For example, three 28-px icons with a -10 px overlap and no
                // padding get left edges 0, 18 and 36.
                if (rowCount != childCount - 1) {
                    currentLeft = (int) (currentLeft + this.itemOverlap);
                }
                maxHeightInRow = Math.max(maxHeightInRow, viewHeight);
                rowCount++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass call records default dimensions, which `setMeasuredDimension` below
        // replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int currentLineHeight = 0;
        int maxHeightUsed = 0;
        int maxWidthUsed = 0;
        int currentLineWidth = 0;
        int lineViewCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A gone last child still closes the final line, adding its height and width to
                // the totals.
                if (i == count - 1) {
                    maxHeightUsed += currentLineHeight;
                    maxWidthUsed = Math.max(maxWidthUsed, currentLineWidth);
                }
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                int lineWidth = currentLineWidth + childWidth;
                float lineWidthF = lineWidth;
                // The overlap is counted only when the line already holds a view, because the
                // first view in a line is not pulled left. The fit test uses the width inside the
                // padding.
                if (lineWidthF + (lineViewCount > 0 ? this.itemOverlap : 0.0f) > widthSize - getPaddingLeft() - getPaddingRight()) {
                    maxWidthUsed = Math.max(maxWidthUsed, currentLineWidth);
                    maxHeightUsed = (int) (maxHeightUsed + (currentLineHeight + this.verticalSpacing));
                    // The child that overflowed starts the new line alone.
                    currentLineWidth = childWidth;
                    currentLineHeight = childHeight;
                    lineViewCount = 0;
                } else {
                    if (lineViewCount > 0) {
                        // For 28-px children with a -10 px overlap, the line width grows 28, 46,
                        // 64.
                        lineWidth = (int) (lineWidthF + this.itemOverlap);
                    }
                    currentLineHeight = Math.max(currentLineHeight, childHeight);
                    currentLineWidth = lineWidth;
                }
                if (i == count - 1) {
                    maxWidthUsed = Math.max(currentLineWidth, maxWidthUsed);
                    maxHeightUsed += currentLineHeight;
                }
                // The count grows in both branches, so a new line's first child leaves the count
                // at 1 and the next child gets the overlap.
                lineViewCount++;
            }
        }
        // In any mode other than MeasureSpec.EXACTLY the size wraps the content plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidthUsed + getPaddingLeft() + getPaddingRight();
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeightUsed + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
