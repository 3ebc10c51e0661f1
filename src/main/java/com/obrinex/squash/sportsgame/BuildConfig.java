package com.obrinex.squash.sportsgame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
