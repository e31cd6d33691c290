package com.welribex.marryormoveon;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
