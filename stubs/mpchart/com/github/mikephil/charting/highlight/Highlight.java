// Stand-in for the MPAndroidChart library (not served on Maven Central here): a selected value; for a pie, x is the slice index.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    /** Only x is kept; y and dataSetIndex are not read by anything here. */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
