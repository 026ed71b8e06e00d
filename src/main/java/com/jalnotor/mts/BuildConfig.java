package com.jalnotor.mts;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalnotor.mts";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "_real";
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "2.1.2";
    public static final String HOST_ADDR = "trading.example";
    public static final int SEC_ID = 61;
    public static final boolean OTP = true;
}
