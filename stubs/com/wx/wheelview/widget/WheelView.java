// Stand-in for WheelView (not served by Maven Central): a ListView that shows wheelSize rows, snaps a row to the middle and colours the middle row.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    /** Colours; UNSET leaves the view's own. */
    public static class WheelViewStyle {
        static final int UNSET = Integer.MIN_VALUE;
        public int backgroundColor = UNSET;
        public int holoBorderColor = UNSET;
        public int textColor = UNSET;
        public int selectedTextColor = UNSET;
    }

    private int wheelSize = 3;
    private int itemHeight;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private BaseWheelAdapter<T> wheelAdapter;
    private int pendingSelection;
    private final Paint borderPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && itemHeight > 0) {
                    int position = getCurrentPosition();
                    if (position >= 0) {
                        smoothScrollToPositionFromTop(position, getPaddingTop(), 150);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                refreshColors();
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
    }

    /** Number of rows visible at once (odd: the middle one is the selection). */
    public void setWheelSize(int wheelSize) {
        // An even size is accepted here and a size below one becomes 1, whereas the library throws
        // for an even wheel size.
        this.wheelSize = Math.max(1, wheelSize);
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != WheelViewStyle.UNSET) {
            setBackgroundColor(style.backgroundColor);
        }
        refreshColors();
    }

    /** The row in the middle, or -1 before the rows are laid out. */
    public int getCurrentPosition() {
        if (itemHeight <= 0 || getChildCount() == 0) {
            return -1;
        }
        int center = getPaddingTop() + itemHeight / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() <= center && child.getBottom() > center) {
                return getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    @Override
    public void setSelection(int position) {
        pendingSelection = position;
        setSelectionFromTop(position, getPaddingTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight == 0 && wheelAdapter != null && wheelAdapter.getCount() > 0) {
            View row = wheelAdapter.getView(0, null, this);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
            int padding = itemHeight * (wheelSize / 2);
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            post(() -> setSelection(pendingSelection));
        }
        if (itemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refreshColors() {
        int current = getCurrentPosition();
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = firstText(getChildAt(i));
            int color = getFirstVisiblePosition() + i == current ? style.selectedTextColor : style.textColor;
            if (text != null && color != WheelViewStyle.UNSET) {
                text.setTextColor(color);
            }
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only Holo draws anything, two lines around the middle row; Common is drawn like None
        // here, while the library gives Common its own framed background.
        if (skin == Skin.Holo && itemHeight > 0) {
            borderPaint.setColor(style.holoBorderColor != WheelViewStyle.UNSET ? style.holoBorderColor : Color.LTGRAY);
            borderPaint.setStrokeWidth(2);
            int top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, borderPaint);
        }
    }
}
