/*
 * Builds the colored text for comment rows. buildReplyText formats the sender name, the localized
 * reply word, the recipient name, a colon and the content, then colors both names. buildNameText
 * formats the name, a colon and the content, then colors the name. Every span uses the same blue
 * color resource, and a name that is null or empty is left uncolored.
 */
package com.lorlara.module_moment.ui.adapter.reply;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.module_moment.R;

/**
 * 用于构造 评论/回复 的SpannableStringBuilder
 */
public class CommentSpanBuilder {

    public static SpannableStringBuilder buildReplyText(Context context, String name, String toName, String content) {
        String replyText = String.format("%s" + context.getString(R.string.reply_text) + "%s: %s", name, toName, content);
        SpannableStringBuilder builder = new SpannableStringBuilder(replyText);
        int fromNameLen, replyBetLen, toNameLen;
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.blue_CC4787FF));
        fromNameLen = 0;
        if (!TextUtils.isEmpty(name)){
            fromNameLen = name.length();
            builder.setSpan(span, 0, fromNameLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A second span object is needed because setting the same span object again on one
        // Spannable moves it instead of adding another.
        ForegroundColorSpan toSpan = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.blue_CC4787FF));
        if (!TextUtils.isEmpty(toName)){
            if (LanguageUtils.isEnglishMode()) {
                // The length of the reply word between the names is hard-coded here: 7 in English
                // mode and 2 otherwise. It must match the length of R.string.reply_text or the
                // recipient span will cover the wrong characters.
                replyBetLen = 7;
            } else {
                replyBetLen = 2;
            }
            toNameLen = toName.length();
            // Example in English mode with name "Ann" and toName "Bob": the span starts at 3 + 7 =
            // 10 and ends at 13.
            int fromNameEndIndex = fromNameLen + replyBetLen;
            builder.setSpan(toSpan, fromNameEndIndex, fromNameEndIndex + toNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder buildNameText(Context context, String name, String content) {
        String replyText = String.format("%s: %s", name, content);
        SpannableStringBuilder builder = new SpannableStringBuilder(replyText);
        if (!TextUtils.isEmpty(name)){
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.blue_CC4787FF));
            int endIndex = name.length();
            // The span end is one past the name so the colon is colored too. For "Ann: hi" the
            // span covers indices 0 to 4, which is "Ann:".
            builder.setSpan(span, 0, 1 + endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
