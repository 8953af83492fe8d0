package com.sk8;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
