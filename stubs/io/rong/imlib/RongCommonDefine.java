// Stand-in for the RongCloud IM SDK (not served): common definitions
package io.rong.imlib;

public class RongCommonDefine {

    /** FRONT: messages older than the base one, newest first; BEHIND: newer ones, oldest first. */
    public enum GetMessageDirection {FRONT, BEHIND}
}
