package com.tornevo.erionix;

/**
 * Holds permission names; the C2D message name is prefixed with the app package.
 */
public final class PermissionConstants
{
    public static final class PermissionNames {
        public static final String c2dMessagePermission = "com.tornevo.erionix.permission.C2D_MESSAGE";         
    }
}
