package cn.dalvotra.supermemory;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
