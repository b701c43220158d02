/*
 * Builds a seven-column grid of text keys: a fixed set of emoji, then a delete key and a send key.
 * show() rebuilds the keys and links each one to the listener passed in. The delete key reports
 * "/DEL" through onEmojiSelected, and the send key calls onSendEmojiClick.
 */
package com.lorlara.module_message.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A grid of emoji, a delete key and a send key; taps go to the listener given to {@link #show}.
 */
public class EmoticonPickerView extends GridLayout {

    /**
     * There are twelve emoji; with delete and send they make 14 keys, which fill two rows of
     * seven.
     */
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE2D",
            "\uD83D\uDE20", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39", "\u2764"};

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
    }

    public void show(IEmoticonSelectedListener listener) {
        // Clears earlier keys so that calling show again does not add a second set.
        removeAllViews();
        for (String emoji : EMOJI) {
            addKey(emoji, v -> listener.onEmojiSelected(emoji));
        }
        addKey("\u232B", v -> listener.onEmojiSelected("/DEL"));
        addKey("\u2934", v -> listener.onSendEmojiClick());
    }

    private void addKey(String text, OnClickListener click) {
        TextView key = new TextView(getContext());
        key.setText(text);
        // Text size in sp, because the single-argument setTextSize uses that unit; the padding
        // below is in pixels.
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        key.setPadding(16, 16, 16, 16);
        key.setOnClickListener(click);
        addView(key);
    }
}
