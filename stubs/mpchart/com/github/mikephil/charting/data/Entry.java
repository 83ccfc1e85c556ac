// Stand-in for the MPAndroidChart library (not served on Maven Central here): one data point, its value.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    Entry(float y) {
        this.y = y;
    }

    float getY() {
        return y;
    }
}
