// Stand-in for MPAndroidChart (older API): BarData, the x labels and bar series of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The data of a bar chart: at each x label, one bar per set.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
