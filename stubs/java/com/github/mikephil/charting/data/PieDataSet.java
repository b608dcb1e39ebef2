// Stand-in for MPAndroidChart (older API): PieDataSet, the slices of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, one per entry, coloured by the set's colours in turn.
 */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace = 0f;

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * The gap between slices, in dp.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * A slice moves out when it is selected by touch; the stand-in selects nothing, so this is not
     * kept.
     */
    public void setSelectionShift(float shift) {
    }
}
