// Stand-in for PermissionsDispatcher (jokar fork, not served): a pending permission request the user may let go on or cancel.
package org.jokar.permissiondispatcher.library;

public interface PermissionRequest {
    /**
     * proceed carries the request on and cancel abandons it.
     */
    void proceed();

    void cancel();
}
