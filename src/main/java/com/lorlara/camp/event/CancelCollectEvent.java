/*
 * Carries a collect id and a collected flag as public fields that the constructor fills and any
 * holder may change.
 */
package com.lorlara.camp.event;

public class CancelCollectEvent {
    public CancelCollectEvent(String collectId, boolean collected) {
        this.collectId = collectId;
        this.collected = collected;
    }

    public String collectId;
    public boolean collected;

}
