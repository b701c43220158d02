package com.lorlara.library_base.bean.event;

/**
 * The number of unhandled class join applications changed.
 */
public class RefreshClassApplyUnReadMessageEvent {

    /**
     * Fixed at construction. There is no range check, so zero passes through unchanged.
     */
    private final int count;

    public RefreshClassApplyUnReadMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
