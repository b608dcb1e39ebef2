// Stand-in for MPAndroidChart (older API): BarEntry, the value of one bar at an x index.
package com.github.mikephil.charting.data;

/**
 * One bar's value.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
