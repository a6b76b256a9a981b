package com.daldavel.hive.adkit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.daldavel.hive.adkit";
  public static final String BUILD_TYPE = "release";
  public static final String HIVE_ADKIT_LIBRARY_VERSION_NAME = "1.4.2";
}
