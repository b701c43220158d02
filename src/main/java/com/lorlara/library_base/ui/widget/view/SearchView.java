/*
 * Inflates a fixed layout holding an EditText and a clear button, and routes the keyboard's search
 * action and every text edit to one optional OnSearchListener. The listener lives in a single
 * field, so setting a new one replaces the old, and events fired while it is null are dropped. The
 * search action and outside callers both read the text through getSearchKey, so they see the same
 * trimmed value.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorlara.library_base.R;

/**
 * Search box: the keyboard's search key reports the trimmed text to the listener; the clear
 * button shows while there is text and empties the box.
 */
public class SearchView extends LinearLayout {

    /**
     * Receives both the search action and each text edit. It is set through setOnSearchListener.
     */
    public interface OnSearchListener {
        void onSearch(String searchKey);

        /**
         * Called after every edit, including the clearing done by the clear button, with the box's
         * live Editable.
         */
        void afterTextChanged(Editable editable);
    }

    private final EditText etSearch;
    private final ImageView ivClearSearch;
    private OnSearchListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout (attachToRoot true) has to happen before the findViewById
        // calls, which look the children up inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, true);
        etSearch = findViewById(R.id.et_search);
        ivClearSearch = findViewById(R.id.iv_clear_search);
        // Only the IME search action is consumed. Returning true for it skips the editor's default
        // handling, while other actions return false and keep theirs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (listener != null) {
                    listener.onSearch(getSearchKey());
                }
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the raw length, so a box holding only spaces still shows the
                // button even though getSearchKey returns an empty string for it.
                ivClearSearch.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
        // Setting empty text runs afterTextChanged above, which hides the button and reports the
        // emptied text to the listener.
        ivClearSearch.setOnClickListener(v -> etSearch.setText(""));
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public ImageView getIvClearSearch() {
        return ivClearSearch;
    }

    public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    /**
     * Trimmed, so "  math " comes back as "math" and whitespace-only input as an empty string.
     */
    public String getSearchKey() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Applies the flag to the inner EditText for both keyboard and touch focus, so one call
     * switches whether the text field can take focus.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        etSearch.setFocusable(focusable);
        etSearch.setFocusableInTouchMode(focusable);
    }
}
