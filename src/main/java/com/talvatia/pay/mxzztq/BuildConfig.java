package com.talvatia.pay.mxzztq;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talvatia.pay.mxzztq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zztq";
  public static final int VERSION_CODE = 2026072200;
  public static final String VERSION_NAME = "1.1.4";
  public static final int APP_TYPE = 1;
  public static final String APP_PARAM = "ZZDP";
}
