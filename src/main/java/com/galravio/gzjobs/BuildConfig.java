package com.galravio.gzjobs;

/**
 * 自动生成的帮助类，用于检查BuildConfig的值
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
