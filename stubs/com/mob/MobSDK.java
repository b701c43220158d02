// Stand-in for MobSDK (not served by Maven Central): the privacy-consent report goes to the share service, which is not present; the callback is told it completed.
package com.mob;

public final class MobSDK {
    private MobSDK() {
    }

    /**
     * Sends nothing and always reports success, unlike MobSDK, which submits the consent result to
     * its server.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
