/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.garremex.deeabakhk;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.garremex.deeabakhk.permission.C2D_MESSAGE";
    }
}
