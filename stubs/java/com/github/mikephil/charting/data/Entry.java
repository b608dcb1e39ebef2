// Stand-in for MPAndroidChart (older API): Entry, one value of a chart at an x index.
package com.github.mikephil.charting.data;

/**
 * A value and the index of the x label it belongs to.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
