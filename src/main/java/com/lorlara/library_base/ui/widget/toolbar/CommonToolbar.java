package com.lorlara.library_base.ui.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlara.library_base.R;

/**
 * Title bar of the pages: a back button on the left (finishes the page unless a left listener is
 * set), the title in the middle, a text and an icon button on the right (both call the right
 * listener) and a divider at the bottom. Title, right text/icon and the divider can be given in
 * XML (ms_title, ms_rightText, ms_rightIcon, ms_bottomDividerVisible).
 */
public class CommonToolbar extends RelativeLayout {

    public interface OnLeftButtonClickListener {
        void onClick(View view);
    }

    public interface ToolbarRightClickListener {
        void onClick(View view);
    }

    private final ImageView leftImageView;
    private final TextView leftTextView;
    private final TextView titleTextView;
    public final TextView rightTextView;
    private final ImageView rightImageView;
    private final View bottomDivider;
    private OnLeftButtonClickListener leftListener;
    private ToolbarRightClickListener rightListener;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_common_toolbar, this, true);
        leftImageView = findViewById(R.id.iv_toolbar_left);
        leftTextView = findViewById(R.id.tv_toolbar_left);
        titleTextView = findViewById(R.id.tv_toolbar_title);
        rightTextView = findViewById(R.id.tv_toolbar_right);
        rightImageView = findViewById(R.id.iv_toolbar_right);
        bottomDivider = findViewById(R.id.v_toolbar_divider);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        setTitle(a.getString(R.styleable.CommonToolbar_ms_title));
        String rightText = a.getString(R.styleable.CommonToolbar_ms_rightText);
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        int rightIcon = a.getResourceId(R.styleable.CommonToolbar_ms_rightIcon, 0);
        if (rightIcon != 0) {
            rightImageView.setImageResource(rightIcon);
            rightImageView.setVisibility(VISIBLE);
        }
        setBottomDividerVisible(a.getBoolean(R.styleable.CommonToolbar_ms_bottomDividerVisible, true));
        a.recycle();

        OnClickListener left = v -> {
            if (leftListener != null) {
                leftListener.onClick(v);
            } else {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        };
        leftImageView.setOnClickListener(left);
        leftTextView.setOnClickListener(left);
        OnClickListener right = v -> {
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        };
        rightTextView.setOnClickListener(right);
        rightImageView.setOnClickListener(right);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public String getTitle() {
        return titleTextView.getText().toString();
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        leftListener = listener;
    }

    public void setOnRightButtonClickListener(ToolbarRightClickListener listener) {
        rightListener = listener;
    }

    /** Shows the text on the left in place of the back arrow. */
    public void setLeftTextHideLeftImage(String text) {
        leftTextView.setText(text);
        leftTextView.setVisibility(VISIBLE);
        leftImageView.setVisibility(GONE);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    /** Right text followed by a drop-down arrow, e.g. for a picker the right button opens. */
    public void setRightTextDrawableEnd(String text) {
        setRightText(text);
        Drawable arrow = ContextCompat.getDrawable(getContext(), R.mipmap.ic_down_arrow2);
        rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
    }

    /** Selected: the right text shows the theme colour, else grey. */
    public void setRightTextSelected(boolean selected) {
        rightTextView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.skin_theme),
                        ContextCompat.getColor(getContext(), R.color.gray_66333333)}));
        rightTextView.setSelected(selected);
    }

    public void setRightTextVisible(boolean visible) {
        rightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getRightTextVisible() {
        return rightTextView.getVisibility() == VISIBLE;
    }

    public void setRightButtonVisible(boolean visible) {
        rightImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getRightButtonVisible() {
        return rightImageView.getVisibility() == VISIBLE;
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getBottomDividerVisible() {
        return bottomDivider.getVisibility() == VISIBLE;
    }

    public void setRootBackground(int color) {
        setBackgroundColor(color);
    }

    /** The background colour, 0 when the background is not a plain colour. */
    public int getRootBackground() {
        return getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : 0;
    }
}
