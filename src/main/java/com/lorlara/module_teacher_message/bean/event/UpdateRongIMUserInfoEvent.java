package com.lorlara.module_teacher_message.bean.event;

/**
 * The cached IM profile of this target was updated (name, avatar, remark).
 */
public class UpdateRongIMUserInfoEvent {

    /**
     * Fixed at construction. Subscribers compare it against the target they show.
     */
    private final String targetId;

    public UpdateRongIMUserInfoEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
