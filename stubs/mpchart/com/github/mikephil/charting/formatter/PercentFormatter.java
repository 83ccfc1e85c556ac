// Stand-in for the MPAndroidChart library (not served on Maven Central here): writes a value as a percentage, e.g. 25 -> "25.0 %".
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return oneDecimal(value) + " %";
    }
}
