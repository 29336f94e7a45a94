package com.software.yuanliuhongyua;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
