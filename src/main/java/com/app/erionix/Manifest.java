/*
 * A namespace of constant strings: the nested permission class holds one permission name built
 * from this package, read as Manifest.permission.C2D_MESSAGE.
 */
package com.app.erionix;

/**
 * Holder for fixed string constants; not meant to be instantiated.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Permission string scoped to the com.app.erionix package.
         */
        public static final String C2D_MESSAGE = "com.app.erionix.permission.C2D_MESSAGE";
    }
}
