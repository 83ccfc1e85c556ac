package com.seltelix.tm.config;

/**
 * Static-only holder of fixed settings. The private constructor prevents instances.
 */
public final class AppConfig {


    public static final String getAppName() {
        return AppConfig.appName;
    }

    public static final int getTripSeq() {
        return AppConfig.tripSeq;
    }

    public static final boolean isLogEnabled() {
        return AppConfig.logEnabled;
    }

    public static final int getHideLoadingCode() {
        return AppConfig.hideLoadingCode;
    }

    public static final int getShowLoadingCode() {
        return AppConfig.showLoadingCode;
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

    /**
     * The key of the one trip the app holds, written as the parent key of its days and expenses.
     */
    private static int tripSeq = 1;

    /**
     * The exchange-rate server, on this machine (stubs/exrate-server).
     */
    private static String exRateBaseUrl = "http://127.0.0.1:18080/";

    /**
     * Handler messages that show and hide the loading bar; kept distinct so the two can be told
     * apart.
     */
    private static int showLoadingCode = 3001;

    private static int hideLoadingCode = 3002;

    private AppConfig() {}
}
