// Stand-in for MPAndroidChart (older API): PieData, the slice names and the single data set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * The data of a pie chart. The x labels name the slices, in the order of the entries.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
