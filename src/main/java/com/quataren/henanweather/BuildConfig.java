package com.quataren.henanweather;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
