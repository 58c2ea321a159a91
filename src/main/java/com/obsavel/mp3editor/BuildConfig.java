package com.obsavel.mp3editor;

/** The build's constants, as the Android build would generate them for this package (a release build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
