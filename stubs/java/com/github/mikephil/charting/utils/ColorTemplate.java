// Stand-in for MPAndroidChart (older API): ColorTemplate, a ready set of chart colours.
package com.github.mikephil.charting.utils;

/**
 * Colours for data sets, used in turn.
 */
public final class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            0xFFE5534B, 0xFFF2A33A, 0xFFF5D547, 0xFF5CB85C, 0xFF3A8FD9
    };

    private ColorTemplate() {
    }
}
