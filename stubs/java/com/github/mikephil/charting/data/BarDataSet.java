// Stand-in for MPAndroidChart (older API): BarDataSet, one series of bars.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * One series of bars, drawn in its colour and named in the legend by its label (none if null).
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
