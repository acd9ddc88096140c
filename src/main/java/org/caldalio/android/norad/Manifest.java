/*
 * Keeps the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package org.caldalio.android.norad;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "org.caldalio.android.norad.permission.C2D_MESSAGE";
    }
}
