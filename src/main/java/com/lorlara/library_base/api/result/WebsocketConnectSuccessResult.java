/*
 * Result carrying one clientId string, stored and returned unchanged; null until set.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class WebsocketConnectSuccessResult implements Serializable {
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
