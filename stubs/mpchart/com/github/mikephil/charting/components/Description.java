// Stand-in for the MPAndroidChart library (not served on Maven Central here): chart description; ignored, none is drawn.
package com.github.mikephil.charting.components;

public class Description {
    public Description() {
    }

    public void setEnabled(boolean enabled) {
    }
}
