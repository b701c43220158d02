package com.lorlara.library_base.bean.event;

/**
 * A custom push arrived; the type names what it is about (e.g. "TYPE_CLASS_MEMBER_APPLY_NOTICE").
 */
public class ReceiveJPushCusNotificationEvent {

    /**
     * Final and set only in the constructor, so the type never changes.
     */
    private final String type;

    public ReceiveJPushCusNotificationEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
