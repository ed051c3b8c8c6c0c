package com.talvoria;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talvoria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "3.8.0";
  public static final String PAGE_URL = "https://m.app.example/";
  public static final String URL = "http://api.app.example/";
}
