package com.quabetra;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
