/*
 * Pairs a client id with a group name as two mutable strings; both stay null until their setters
 * are called.
 */
package com.lorlara.library_base.api.request;

public class BindWebsocketGroupRequest {
    private String clientId;
    private String groupName;

    public String getClientId() {
        return clientId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
