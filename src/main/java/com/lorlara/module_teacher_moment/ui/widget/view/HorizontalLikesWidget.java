/*
 * Turns a list of likers into overlapping circular avatars that wrap into rows. setLikers rebuilds
 * the children, onMeasure counts the rows needed for the offered width, and onLayout places the
 * children with the same wrap rule. Both passes step by iconSize - overlap and use the same wrap
 * test; if one of them changes alone, the measured height and the placed rows will disagree.
 */
package com.lorlara.module_teacher_moment.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 点赞头像：从左到右依次叠放（后一个压住前一个 10dp），一行放不下时换行
 */
public class HorizontalLikesWidget extends ViewGroup {
    /**
     * Fixed when the widget is constructed. Every child is an iconSize square, and each one starts
     * iconSize - overlap after the one before it.
     */
    private final int iconSize = AdaptScreenUtils.pt2Px(28.0f);
    private final int overlap = SizeUtils.dp2px(10.0f);
    private final int rowSpacing = AdaptScreenUtils.pt2Px(5.0f);

    public HorizontalLikesWidget(Context context) {
        super(context);
    }

    public HorizontalLikesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all children, one per liker, in list order; likers must not be null. An empty list
     * leaves no children, which then measures as zero rows.
     */
    public void setLikers(List<MomentListResult.ListBean.LikersBean> likers) {
        removeAllViews();
        for (MomentListResult.ListBean.LikersBean liker : likers) {
            CircleImageView avatar = new CircleImageView(getContext());
            // A liker with an empty avatar gets the bundled default image. Otherwise the URL goes
            // through toCdnUrl and then withImageResize with iconSize.
            if (!TextUtils.isEmpty(liker.getLikerAvatar())) {
                ImageLoaderManager.getInstance().loadUrl(getContext(), ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(liker.getLikerAvatar()), iconSize), avatar);
            } else {
                ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.bg_default_user_avatar, avatar);
            }
            addView(avatar, new LayoutParams(iconSize, iconSize));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // x is the left edge of the next icon inside the padding. rows starts at 1 as soon as
        // there is at least one child.
        int x = 0, rows = getChildCount() == 0 ? 0 : 1, maxX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY));
            // A row wraps only if it already holds an icon (x > 0), so a lone icon wider than the
            // space stays on its row. Example: iconSize 28, overlap 10, available 100 gives starts
            // 0, 18, 36, 54, 72. The fifth icon ends at 100 and fits; the sixth would start at 90
            // and end at 118, so it wraps.
            if (x > 0 && x + iconSize > available) {
                rows++;
                x = 0;
            }
            // maxX keeps the right edge of the widest row, used as the content width when the
            // width is not exact.
            maxX = Math.max(maxX, x + iconSize);
            x += iconSize - overlap;
        }
        // An EXACTLY width is reported as given; any other mode reports the content width plus
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : maxX + getPaddingLeft() + getPaddingRight();
        // rowSpacing falls only between rows. Example: 2 rows of 28 with spacing 5 give 61, plus
        // top and bottom padding.
        setMeasuredDimension(width, rows * iconSize + Math.max(0, rows - 1) * rowSpacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned, not the measured one, so the break points
        // follow whatever width the parent finally gives.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            if (x > 0 && x + iconSize > available) {
                x = 0;
                y += iconSize + rowSpacing;
            }
            getChildAt(i).layout(getPaddingLeft() + x, y, getPaddingLeft() + x + iconSize, y + iconSize);
            x += iconSize - overlap;
        }
    }
}
