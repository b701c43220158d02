package com.lorlara.camp.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll by itself (it lives inside a scrolling page).
 */
public class UnableScrollLinearLayoutManager extends LinearLayoutManager {

    public UnableScrollLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * False stops every vertical scroll of this list, including scrollBy called from code.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
