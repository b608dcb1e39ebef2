// Stand-in for MPAndroidChart (older API): Legend, the colour keys and names of a chart's series or slices.
package com.github.mikephil.charting.components;

/**
 * Where the chart draws its legend: below the data (the default) or right of it.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT, RIGHT_OF_CHART_CENTER
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }
}
