package com.welritia.magicpyramid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
