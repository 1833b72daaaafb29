/*
 * Exposes the package-scoped custom permission name as a compile-time string constant.
 */
package com.seltenor.seltenor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.seltenor.seltenor.permission.JPUSH_MESSAGE";
    }
}
