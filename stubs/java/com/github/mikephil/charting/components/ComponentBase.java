// Stand-in for MPAndroidChart (older API): ComponentBase, the part of a chart that can be turned off (an axis, the legend).
package com.github.mikephil.charting.components;

/**
 * A part of a chart, on by default. The stand-in draws no axes: for them the setting is only kept.
 */
public class ComponentBase {

    private boolean enabled = true;
    private float xOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The horizontal distance from the chart's edge, in dp.
     */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
