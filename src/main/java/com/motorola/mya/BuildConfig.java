package com.motorola.mya;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.motorola.mya";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "contextenginerow";
  public static final boolean ENABLE_VERBOSE_LOGS = false;
}
