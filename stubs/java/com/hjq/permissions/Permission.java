package com.hjq.permissions;

/**
 * Stand-in for the permission library: permission names (the android.permission ones).
 */
public final class Permission {

    /** Granted on its own settings screen, not by the runtime dialog. */
    public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";

    private Permission() {}
}
