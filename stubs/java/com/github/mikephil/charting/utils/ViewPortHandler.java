// Stand-in for MPAndroidChart (older API): ViewPortHandler, the area of a chart where its data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's data area, in pixels, as of its last drawing.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
