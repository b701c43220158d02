package com.lorlara.library_base.ui.widget.textview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlara.library_base.R;

/**
 * Text with clickable web links that is cut to a few lines with an "expand" toggle below. In a
 * list the open/closed state is kept per item position (bindText).
 */
public class ExpandableLinkTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 6;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public interface OnLongClickListener {
        void onLongClick();
    }

    private final TextView contentView;
    private final TextView toggleView;
    private final SparseBooleanArray expandedStates = new SparseBooleanArray();
    private int position = -1;
    private boolean expanded;
    private boolean tooLong;
    private OnExpandStateChangeListener expandListener;

    public ExpandableLinkTextView(Context context) {
        this(context, null);
    }

    public ExpandableLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_expandable_link_text, this, true);
        contentView = findViewById(R.id.tv_expandable_content);
        toggleView = findViewById(R.id.tv_expand_collapse);
        contentView.setAutoLinkMask(Linkify.WEB_URLS);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        toggleView.setOnClickListener(v -> {
            expanded = !expanded;
            if (position >= 0) {
                expandedStates.put(position, expanded);
            }
            applyState();
            if (expandListener != null) {
                expandListener.onExpandStateChanged(contentView, expanded);
            }
        });
    }

    public void setText(String text) {
        bindText(text, -1);
    }

    /** Binds the text of the list item at position, with that item's open/closed state. */
    public void bindText(String text, int position) {
        this.position = position;
        expanded = position >= 0 && expandedStates.get(position, false);
        tooLong = false;
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(text == null ? "" : text);
        applyState();
        // The full line count is known only after layout.
        contentView.post(() -> {
            tooLong = contentView.getLineCount() > COLLAPSED_LINES;
            applyState();
        });
    }

    public void setContent(String text, int position) {
        bindText(text, position);
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        contentView.setOnLongClickListener(v -> {
            listener.onLongClick();
            return true;
        });
    }

    /** Drops the listeners and the kept states, e.g. when the page closes. */
    public void release() {
        expandListener = null;
        contentView.setOnLongClickListener(null);
        expandedStates.clear();
    }

    private void applyState() {
        contentView.setMaxLines(expanded || !tooLong ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setVisibility(tooLong ? VISIBLE : GONE);
        toggleView.setText(expanded ? R.string.expandable_text_collapse : R.string.expandable_text_expand);
    }
}
