package com.raltenia.fei.phone.wallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltenia.fei.phone.wallpaper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A2013";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final String rkey = "YOUR_RSA_PUBLIC_KEY";
}
