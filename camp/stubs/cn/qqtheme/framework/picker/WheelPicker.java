// Stand-in for WheelPicker (not served): a picker dialog of number/text wheels with a confirm button.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Subclasses build the wheel row in makeCenterView and read the wheels in onSubmit. Every show()
 * call builds a new row, and OK then calls onSubmit.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    /**
     * Stored by the setters but not read anywhere in this class.
     */
    protected int topLineColor, textColor, offset, animationStyle;
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setAnimationStyle(int style) {
        animationStyle = style;
    }

    /**
     * Builds one wheel whose values are indexes 0..length-1 labelled by values, added with weight
     * 1 so the wheels share the width. An empty array leaves one unlabelled value 0. The selection
     * is clamped, so -3 gives 0 and 40 on 12 values gives 11.
     */
    protected static NumberPicker wheel(Activity activity, LinearLayout row, String[] values, int selected) {
        NumberPicker p = new NumberPicker(activity);
        p.setMinValue(0);
        p.setMaxValue(Math.max(0, values.length - 1));
        p.setDisplayedValues(values.length == 0 ? null : values);
        p.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    protected abstract LinearLayout makeCenterView();

    protected abstract void onSubmit();

    /**
     * Each call builds a new view and dialog and replaces the stored reference. Cancel only closes
     * the dialog.
     */
    public void show() {
        dialog = new AlertDialog.Builder(activity).setView(makeCenterView())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
        dialog.show();
    }

    /**
     * Only the most recently shown dialog is tracked.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
