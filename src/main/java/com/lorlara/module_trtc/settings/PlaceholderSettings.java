/*
 * Serializable settings object with no state; clear() has nothing to reset.
 */
package com.lorlara.module_trtc.settings;

import java.io.Serializable;

public class PlaceholderSettings implements Serializable {

    public void clear() {
    }
}
