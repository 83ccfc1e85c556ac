// Stand-in for the MPAndroidChart library (not served on Maven Central here): turns a drawn value into text (default: one decimal).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ValueFormatter {
    public ValueFormatter() {
    }

    public String getFormattedValue(float value) {
        return oneDecimal(value);
    }

    static String oneDecimal(float value) {
        return new DecimalFormat("###,###,##0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
