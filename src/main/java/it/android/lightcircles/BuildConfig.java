package it.android.lightcircles;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
