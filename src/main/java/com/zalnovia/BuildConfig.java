package com.zalnovia;

/** What the Android build would generate: the app's version as the update check compares it. */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
}
