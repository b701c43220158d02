package com.lorlara.library_base.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlara.library_base.R;

/**
 * Unread badge: hidden at 0, a round badge for one digit, a wider one from 10, "99+" from 100.
 */
public class UnReadCountTextView extends AppCompatTextView {

    public UnReadCountTextView(Context context) {
        this(context, null);
    }

    public UnReadCountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UnReadCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setTextCount(int count) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(count >= 100 ? "99+" : String.valueOf(count));
        setBackgroundResource(count >= 10 ? R.drawable.common_shape_unread_rectangle : R.drawable.common_shape_unread_oval);
    }
}
