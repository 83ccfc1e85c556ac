// Stand-in for the MPAndroidChart library (not served on Maven Central here): a point; the chart ignores it.
package com.github.mikephil.charting.utils;

public class MPPointF {
    /** The point is only passed to PieDataSet.setIconsOffset, which ignores it, so nothing is kept. */
    public MPPointF(float x, float y) {
    }
}
