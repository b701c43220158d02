/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package com.lorlara.module_teacher_feedback.bean.event;

public class RefreshTeachingFeedbackDraftListEvent {
}
