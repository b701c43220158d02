package com.lorlara.module_message.api.request;

import java.util.List;

/**
 * The children whose teachers (IM contacts) are asked for.
 */
public class RongIMContactListRequest {

    /**
     * The list is kept as given, so later changes to it show up in the request.
     */
    private List<String> studentIds;

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }
}
