package com.belretra;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
