/*
 * Fixed set of currencies, each constant carrying a three-letter ISO 4217 code that getCode
 * returns. The constant names are labels only, and the code string is the value the constant
 * carries.
 */
package com.seltelix.tm.currency;

public enum Currency {
    Korea ("KRW"),
    USA("USD"),
    Australia ("AUD"),
    Bulgaria ("BGN"),
    Brazil ("BRL"),
    Canada ("CAD"),
    China ("CNY"),
    Swiss ("CHF"),
    Czech ("CZK"),
    Denmark ("DKK"),
    Eu ("EUR"),
    UK ("GBP"),
    HongKong ("HKD"),
    Croatia ("HRK"),
    Hungary ("HUF"),
    Indonesia ("IDR"),
    Israel ("ILS"),
    India ("INR"),
    Japan ("JPY"),
    Mexico ("MXN"),
    Malaysia ("MYR"),
    Norway ("NOK"),
    NewZealand ("NZD"),
    Philiphine ("PHP"),
    Poland ("PLN"),
    Romania ("RON"),
    Russia ("RUB"),
    Singapore ("SGD"),
    Sweden ("SEK"),
    Thailand ("THB"),
    Turkey ("TRY"),
    SouthAfrica ("ZAR"),
    Taiwan ("TWD"),
    Vietnam ("VND");

    /**
     * Set once by the constructor and never changed. Each constant's code is distinct, so a code
     * identifies exactly one constant.
     */
    private final String code;

    Currency(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
