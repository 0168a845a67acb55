package com.raltenia.fei.phone.wallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltenia.fei.phone.wallpaper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A2013";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final String rkey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK0kbh/7emtst6xCfOFLpsUMyaIdgKUzQ8PsmeNJudjMZ50Xw3KmZ35QswP7aOf6e0vs2LjUiKFqj5tQiQ2srvaOjNS3FKqpYT9uQND/fbb85v5W1x3D2P6MhK7DgjwmylgL6is210wCe9msrhPBVOo6S/Z/RZoMSa3cDsKM2+FQIDAQAB";
}
