/*
 * Builds styled texts and sets drawables beside texts. The unit helpers set an absolute size on
 * only the first or the last character, and the colour helper paints one range; the discount and
 * price names are aliases of those. Each drawable is sized to its minimum width and height before
 * it is placed, because setCompoundDrawables uses the bounds already set on it.
 */
package com.lorlara.camp.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Texts with a smaller unit (prefix "￥" or suffix "元", "折") and drawables beside texts.
 */
public class TextViewUtil {

    /** The last character (the unit) in sizeSp. */
    public static CharSequence formatWithSuffix(String text, int sizeSp) {
        SpannableString s = new SpannableString(text);
        // An empty text gets no span, since a range starting at -1 would throw.
        if (text.length() > 0) {
            // For "8.5折" with 12, only "折" is drawn at size 12; the true flag means the size is
            // read in density-independent pixels.
            s.setSpan(new AbsoluteSizeSpan(sizeSp, true), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The first character (the currency sign) in sizeSp. */
    public static CharSequence formatWithPrefix(String text, int sizeSp) {
        SpannableString s = new SpannableString(text);
        if (text.length() > 0) {
            // For "￥199", only "￥" gets the given size.
            s.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static CharSequence formatDiscount(String text, int sizeSp) {
        return formatWithSuffix(text, sizeSp);
    }

    public static CharSequence formatDiscountText(String text, int sizeSp) {
        return formatWithSuffix(text, sizeSp);
    }

    public static CharSequence formatPrice(String text, int sizeSp) {
        return formatWithPrefix(text, sizeSp);
    }

    public static CharSequence formatPriceText(String text, int sizeSp) {
        return formatWithPrefix(text, sizeSp);
    }

    /** text with [start, end) in the colour colorRes. */
    public static SpannableStringBuilder buildColorSpan(Context context, String text, int colorRes, int start, int end) {
        SpannableStringBuilder b = new SpannableStringBuilder(text);
        // The end is capped at the text length but the start is not, so the start must lie within
        // the text and must not come after the end.
        b.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return b;
    }

    private static Drawable drawable(TextView view, int res) {
        Drawable d = view.getResources().getDrawable(res);
        // A drawable passed to setCompoundDrawables with no bounds set would not show.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    /** The drawable left of the text. */
    public static void setCompoundDrawable(TextView view, int res) {
        // The other three sides are cleared, so a drawable set earlier on the right is removed.
        view.setCompoundDrawables(drawable(view, res), null, null, null);
    }

    public static void setDrawable(TextView view, int res) {
        setCompoundDrawable(view, res);
    }

    public static void setDrawableIcon(TextView view, int res) {
        setCompoundDrawable(view, res);
    }

    public static void setDrawableRight(TextView view, int res) {
        // The left drawable is cleared here, just as the right one is cleared when a drawable is
        // set on the left.
        view.setCompoundDrawables(null, null, drawable(view, res), null);
    }
}
