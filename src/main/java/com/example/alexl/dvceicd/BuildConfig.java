package com.example.alexl.dvceicd;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.alexl.dvceicd";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_ENABLE = false;
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final String HOST_URL = "https://www.baidu.com/";
  public static final int VERSION_CODE = 235;
  public static final String VERSION_NAME = "4.1.48.5";
}
