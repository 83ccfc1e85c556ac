// Stand-in for the MPAndroidChart library (not served on Maven Central here): a few ready colour palettes (ARGB ints, own choice).
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            0xFFB5E48C, 0xFFFFE66D, 0xFFFFB26B, 0xFF7FD8E8, 0xFFF4889A
    };
    public static final int[] JOYFUL_COLORS = {
            0xFFE63946, 0xFFF4A261, 0xFFE9C46A, 0xFF2A9D8F, 0xFF457B9D
    };
    public static final int[] COLORFUL_COLORS = {
            0xFFD7263D, 0xFFF46036, 0xFF1B998B, 0xFF2E294E, 0xFFC5D86D
    };
    public static final int[] LIBERTY_COLORS = {
            0xFFCFE8EF, 0xFF9CC5D9, 0xFF6FA3C2, 0xFF4A7FA8, 0xFF2F5D8A
    };
    public static final int[] PASTEL_COLORS = {
            0xFFB39CD0, 0xFFFFC8DD, 0xFFBDE0FE, 0xFFCDEAC0, 0xFFFFE5B4
    };

    private ColorTemplate() {
    }

    /** A light holo-style blue. */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
