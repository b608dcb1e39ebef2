// Stand-in for MPAndroidChart (older API): BarChart, a view drawing one bar per data set at each x label, with its value on top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bars grow from the bottom of the content area, scaled to the largest value. Each set takes one
 * bar slot at every x label, so empty sets keep the other bars' width. Sets with a label are named
 * in the legend. No axes or grid are drawn.
 */
public class BarChart extends Chart<BarData> {

    private final ComponentBase axisLeft = new ComponentBase();
    private final ComponentBase axisRight = new ComponentBase();
    private final ComponentBase xAxis = new ComponentBase();
    private boolean dragEnabled = true;
    private boolean drawGridBackground = true;
    private boolean highlightPerDragEnabled = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public ComponentBase getAxisLeft() {
        return axisLeft;
    }

    public ComponentBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (BarDataSet set : data.getDataSets()) {
            if (set.getLabel() != null) {
                colors.add(set.getColor(0));
                labels.add(set.getLabel());
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        List<BarDataSet> sets = data.getDataSets();
        float max = 0;
        for (BarDataSet set : sets) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getVal());
            }
        }
        if (max <= 0) max = 1;
        int xCount = Math.max(1, data.getXVals().size());
        float groupWidth = content.width() / xCount;
        float barWidth = groupWidth * 0.9f / sets.size();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            float barsHeight = content.height() - textPaint.getTextSize() * 1.5f;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float left = content.left + entry.getXIndex() * groupWidth + groupWidth * 0.05f + s * barWidth;
                float top = content.bottom - barsHeight * Math.max(0, entry.getVal()) / max;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left + barWidth * 0.1f, top, left + barWidth * 0.9f, content.bottom, paint);
                canvas.drawText(formatValue(set, entry, s), left + barWidth / 2, top - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }
}
