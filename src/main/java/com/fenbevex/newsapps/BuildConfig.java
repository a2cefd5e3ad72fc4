package com.fenbevex.newsapps;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.mobdub.channel.KATC";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "katc";

  public static final int VERSION_CODE = 2023101910;

  public static final String VERSION_NAME = "7.1.0.7";
}
