package com.elravia.zjj.kyzc2018;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.elravia.zjj.kyzc2018";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "COMMON";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "6.0";
  // Fields from product flavor: COMMON
  public static final String APP_VERSION_TYPE = "通用版本";
  public static final int PASSENGER_INFO_TYPE = 1;
  public static final String PACKAGEDATE = "2021-11-15";
}
