package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the permission library: the answer to XXPermissions.request.
 */
public interface OnPermissionCallback {

    /** @param all whether every asked permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never whether a permission was denied for good (the system no longer asks) */
    default void onDenied(List<String> permissions, boolean never) {}
}
