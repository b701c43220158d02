package com.lorlara.module_user.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlara.module_user.R;

/**
 * One row of the child detail page: a title on the left (android:text in the layout), a value on
 * the right, an optional arrow and an optional bottom divider. Its row is user_item_student_info,
 * the same layout the page inflates for the extra certificate rows.
 */
public class StudentInfoItem extends FrameLayout {

    private final TextView tvLeftTitle;
    private final TextView tvRightTitle;
    private final View ivRightArrow;
    private final View bottomDivider;

    public StudentInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the row's views go under this FrameLayout, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.user_item_student_info, this, true);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        tvRightTitle = findViewById(R.id.tv_right_title);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        bottomDivider = findViewById(R.id.v_bottom_divider);
        // Reads the standard android:text attribute, not a custom one. A row without it gets a
        // null, so an empty title. The TypedArray must be recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvLeftTitle.setText(a.getText(0));
        a.recycle();
    }

    public String getLeftTitle() {
        // Never null: TextView turns a null text into an empty one, so an unset title reads as "".
        return tvLeftTitle.getText().toString();
    }

    public void setLeftTitle(String title) {
        tvLeftTitle.setText(title);
    }

    public String getRightTitle() {
        return tvRightTitle.getText().toString();
    }

    public void setRightTitle(String title) {
        tvRightTitle.setText(title);
    }

    public void setRightTitleColor(int color) {
        tvRightTitle.setTextColor(color);
    }

    public void setShowRightArrow(boolean show) {
        // GONE rather than INVISIBLE, so a hidden arrow or divider takes no space in the row.
        ivRightArrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? VISIBLE : GONE);
    }
}
