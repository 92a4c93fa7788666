/*
 * Holds the app's custom permission name for JPush messages.
 */
package com.quataren.henanweather;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.quataren.henanweather.permission.JPUSH_MESSAGE";
    }
}
