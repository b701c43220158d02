package com.lorlara.library_base.ui.widget.textview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlara.library_base.R;

import java.util.WeakHashMap;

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
    /** Per screen: the text shown open at each list position, so other lists there keep theirs. */
    private static final WeakHashMap<Context, SparseArray<String>> STATES_BY_CONTEXT = new WeakHashMap<>();
    private final SparseArray<String> expandedStates;
    private String text = "";
    private int position = -1;
    private boolean expanded;
    private boolean tooLong;
    private OnExpandStateChangeListener expandListener;

    public ExpandableLinkTextView(Context context) {
        this(context, null);
    }

    public ExpandableLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SparseArray<String> states = STATES_BY_CONTEXT.get(context);
        if (states == null) {
            states = new SparseArray<>();
            STATES_BY_CONTEXT.put(context, states);
        }
        expandedStates = states;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_expandable_link_text, this, true);
        contentView = findViewById(R.id.tv_expandable_content);
        toggleView = findViewById(R.id.tv_expand_collapse);
        contentView.setAutoLinkMask(Linkify.WEB_URLS);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        toggleView.setOnClickListener(v -> {
            expanded = !expanded;
            if (position >= 0) {
                if (expanded) expandedStates.put(position, text); else expandedStates.remove(position);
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
        this.text = text == null ? "" : text;
        expanded = position >= 0 && this.text.equals(expandedStates.get(position));
        tooLong = false;
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(this.text);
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
