package com.evtemex.electriccompany;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtemex.electriccompany";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 86;
  public static final String VERSION_NAME = "8.6";
  public static final byte XOR_KEY = (byte) 13;
  public static final String CRYPTO_KEY = "YOUR_CRYPTO_KEY_";
}
