// Stand-in for Flipboard bottomsheet (not served): a layout that shows a sheet view over its content at the bottom.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds at most one sheet at a time, tracked in the sheet field; a null field means no sheet is
 * showing.
 */
public class BottomSheetLayout extends FrameLayout {
    private View sheet;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheetView) {
        // Removes any earlier sheet first, so calling this twice replaces the sheet rather than
        // stacking two.
        dismissSheet();
        // A view that still has a parent cannot be added to another one, so it is detached from
        // its old parent first.
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        sheet = sheetView;
        // Fills the width, wraps the height and sits at the bottom edge, drawn over the content
        // because it is the last child added.
        addView(sheetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        // Does nothing when no sheet is showing, so it is safe to call repeatedly.
        if (sheet != null) {
            removeView(sheet);
            sheet = null;
        }
    }

    public boolean isSheetShowing() {
        return sheet != null;
    }

    public View getSheetView() {
        return sheet;
    }
}
