// Stand-in for PickerView (not served by Maven Central): a vertical wheel that scrolls, flings and snaps to the item in the middle.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import org.jaaksi.pickerview.adapter.WheelAdapter;

public abstract class BasePickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(BasePickerView pickerView, int position);
    }

    /** Draws the frame around the middle (selected) row. */
    public interface CenterDecoration {
        void drawIndicator(BasePickerView pickerView, Canvas canvas, int left, int top, int right, int bottom);
    }

    protected int visibleItemCount = 5;
    private WheelAdapter<? extends T> adapter;
    private OnSelectedListener onSelectedListener;
    private CenterDecoration centerDecoration;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int selectedPosition;
    private float scrollY;
    private float lastY;
    private boolean snapping;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    public void setAdapter(WheelAdapter<? extends T> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(selectedPosition, getItemCount() - 1));
        scrollY = selectedPosition * getItemHeight();
        invalidate();
    }

    public WheelAdapter<? extends T> getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void setCenterDecoration(CenterDecoration decoration) {
        centerDecoration = decoration;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        scroller.forceFinished(true);
        selectedPosition = position;
        scrollY = position * getItemHeight();
        invalidate();
    }

    public boolean isAutoScrolling() {
        return !scroller.isFinished();
    }

    protected int getItemHeight() {
        return getHeight() / visibleItemCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (visibleItemCount * 45 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollY = selectedPosition * getItemHeight();
    }

    /** Draws one row; offset is its distance in rows from the middle (0 for the selected row). */
    protected abstract void drawItem(Canvas canvas, T data, int position, float offset, int top, int itemHeight);

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        int centerTop = (getHeight() - itemHeight) / 2;
        if (centerDecoration != null) {
            centerDecoration.drawIndicator(this, canvas, 0, centerTop, getWidth(), centerTop + itemHeight);
        }
        int first = (int) Math.floor(scrollY / itemHeight) - visibleItemCount / 2 - 1;
        for (int i = Math.max(0, first); i < getItemCount() && i <= first + visibleItemCount + 2; i++) {
            float top = centerTop + i * itemHeight - scrollY;
            drawItem(canvas, adapter.getItem(i), i, (i * itemHeight - scrollY) / itemHeight, (int) top, itemHeight);
        }
    }

    private float maxScroll() {
        return Math.max(0, (getItemCount() - 1) * getItemHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0 || getItemHeight() <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = Math.max(0, Math.min(maxScroll(), scrollY - (event.getY() - lastY)));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                snapping = Math.abs(vy) < 50 * getResources().getDisplayMetrics().density;
                if (snapping) {
                    int itemHeight = getItemHeight();
                    scroller.startScroll(0, (int) scrollY, 0, (int) (Math.round(scrollY / itemHeight) * itemHeight - scrollY), 150);
                } else {
                    scroller.fling(0, (int) scrollY, 0, (int) -vy, 0, 0, 0, (int) maxScroll());
                }
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            return;
        }
        scrollY = scroller.getCurrY();
        if (scroller.isFinished()) {
            int itemHeight = getItemHeight();
            int position = Math.round(scrollY / itemHeight);
            if (!snapping && scrollY != position * itemHeight) {
                snapping = true;
                scroller.startScroll(0, (int) scrollY, 0, (int) (position * itemHeight - scrollY), 150);
            } else {
                scrollY = position * itemHeight;
                int old = selectedPosition;
                selectedPosition = position;
                if (onSelectedListener != null && old != position) {
                    onSelectedListener.onSelected(this, position);
                }
            }
        }
        postInvalidateOnAnimation();
    }
}
