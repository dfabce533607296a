/*
 * Holds this package's permission names in a nested class, so code refers to them as
 * Manifest.permission.X.
 */
package com.galravio.gzjobs;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.galravio.gzjobs.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.galravio.gzjobs.permission.MIPUSH_RECEIVE";
    }
}
