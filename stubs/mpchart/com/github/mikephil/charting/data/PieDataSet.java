// Stand-in for the MPAndroidChart library (not served on Maven Central here): the slices of a pie and their colours/styling.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private static final int DEFAULT_COLOR = 0xFF8CC4E6;

    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private float selectionShift = 18f;

    /** The label is not used: this stand-in draws no legend. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.colors.add(DEFAULT_COLOR);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** Replaces the colours; slices cycle through them in order. An empty or null list keeps one default colour. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
        if (this.colors.isEmpty()) {
            this.colors.add(DEFAULT_COLOR);
        }
    }

    /** Colour of the slice at this index, cycling through the colour list. */
    public int getColor(int index) {
        return colors.get(Math.floorMod(index, colors.size()));
    }

    /** Not used: this stand-in draws no icons. */
    public void setDrawIcons(boolean drawIcons) {
    }

    /** Not used: this stand-in draws slices without gaps. */
    public void setSliceSpace(float sliceSpace) {
    }

    /** Not used: this stand-in draws no icons. */
    public void setIconsOffset(MPPointF offset) {
    }

    /** How far (dp) a highlighted slice sticks out. */
    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
