/*
 * A constants namespace: the nested permission class holds one permission name string and nothing
 * else.
 */
package com.tornevo.erionix;

/**
 * Holds permission names; the C2D message name is prefixed with the app package.
 */
public final class Manifest
{
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tornevo.erionix.permission.C2D_MESSAGE";         
    }
}
