/*
 * Event object carrying a comment position and a reply position within it, read back through the
 * two getters.
 */
package com.lorlara.camp.event;

// AUTO
public class ClickCommentReplyEvent {
    private int commentPosition;
    private int replyPosition;
    public ClickCommentReplyEvent(int commentPosition, int replyPosition) {
    }
    public ClickCommentReplyEvent() {
    }
    public int getCommentPosition() { return commentPosition; }
    public int getReplyPosition() { return replyPosition; }
}

