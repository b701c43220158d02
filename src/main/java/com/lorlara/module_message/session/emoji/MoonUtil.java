package com.lorlara.module_message.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

/**
 * Shows text that may hold emoticons. The emoticons are Unicode emoji, which the text views draw
 * themselves, so no span is needed.
 */
public class MoonUtil {

    /**
     * textView must be a TextView, or the cast throws ClassCastException. The value is shown as
     * is.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        ((TextView) textView).setText(value);
    }

    /**
     * This is the same display as identifyFaceExpression, with no smaller size.
     */
    public static void identifyFaceExpressionSmall(Context context, View textView, String value, int align) {
        identifyFaceExpression(context, textView, value, align);
    }

    /**
     * Nothing happens here, and the editable keeps its text, because emoji need no span.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
