/*
 * Holds the preference file name and the key strings in private static fields that are reached
 * only through static getters; the private constructor keeps the class from being instantiated.
 */
package com.seltelix.tm.config;

public final class PrefKeys {

    private PrefKeys() {
    }

    public static final String getExpLatestDateKey() {
        return PrefKeys.expLatestDateKey;
    }

    public static final String getExrateHundKey() {
        return PrefKeys.exrateHundKey;
    }

    public static final String getExrateTenKey() {
        return PrefKeys.exrateTenKey;
    }

    public static final String getExrateThouKey() {
        return PrefKeys.exrateThouKey;
    }

    public static final String getFirstExecKey() {
        return PrefKeys.firstExecKey;
    }

    public static final String getLatestLocalCodeKey() {
        return PrefKeys.latestLocalCodeKey;
    }

    public static final String getLatestVisitCodeKey() {
        return PrefKeys.latestVisitCodeKey;
    }

    public static final String getLocalCodeKey() {
        return PrefKeys.localCodeKey;
    }

    public static final String getPrefName() {
        return PrefKeys.prefName;
    }

    public static final String getLastPageKey() {
        return PrefKeys.lastPageKey;
    }

    public static final String getVisitCodeKey() {
        return PrefKeys.visitCodeKey;
    }

    /**
     * No field is reassigned anywhere in this class, so each getter always returns the string
     * written here.
     */
    private static String prefName = "acme_tm_pref_nm";

    private static String lastPageKey = "acme_tm_pref_saved_last_page";

    /**
     * Callers get these strings exactly as written, spelling included, so reads and writes that go
     * through the same getter use the same key.
     */
    private static String firstExecKey = "pref_is_not_fist_exec";

    private static String localCodeKey = "pref_local_code";

    private static String visitCodeKey = "pref_visit_code";

    private static String latestLocalCodeKey = "pref_latest_local_code";

    private static String latestVisitCodeKey = "pref_latest_visit_code";

    private static String exrateTenKey = "pref_exrate_ten";

    private static String exrateHundKey = "pref_exrate_hund";

    private static String exrateThouKey = "pref_exrate_thou";

    private static String expLatestDateKey = "pref_exp_latest_date_position";
}
