package com.seltemex.seltemex;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
