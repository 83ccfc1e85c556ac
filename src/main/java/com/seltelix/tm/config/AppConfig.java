package com.seltelix.tm.config;

/**
 * Static-only holder of fixed settings. The private constructor prevents instances.
 */
public final class AppConfig {


    public static final String getAppName() {
        return AppConfig.appName;
    }

    public static final int getConfigVersion() {
        return AppConfig.configVersion;
    }

    public static final boolean isLogEnabled() {
        return AppConfig.logEnabled;
    }

    public static final int getSecondRequestCode() {
        return AppConfig.secondRequestCode;
    }

    public static final int getFirstRequestCode() {
        return AppConfig.firstRequestCode;
    }

    public static final String getExRateBaseUrl() {
        return AppConfig.exRateBaseUrl;
    }

    public static final String getDateFormatPattern() {
        return AppConfig.dateFormatPattern;
    }

    private static String appName = "TripManager";

    private static boolean logEnabled = true;

    /**
     * Eight digits in year, month, day order with no separators.
     */
    private static String dateFormatPattern = "yyyyMMdd";

    private static int configVersion = 1;

    /**
     * The exchange-rate server, on this machine (stubs/exrate-server).
     */
    private static String exRateBaseUrl = "http://127.0.0.1:18080/";

    /**
     * Kept distinct from secondRequestCode so the two requests can be told apart.
     */
    private static int firstRequestCode = 3001;

    private static int secondRequestCode = 3002;

    private AppConfig() {}
}
