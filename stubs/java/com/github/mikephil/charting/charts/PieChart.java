// Stand-in for MPAndroidChart (older API): PieChart, a view drawing one slice per entry, with its value, optional name and a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Slices are sized by their share of the total and start at the rotation angle, clockwise. The
 * x labels name the slices in the legend and, if slice text is on, on the slices.
 */
public class PieChart extends Chart<PieData> {

    private static final int CENTER_TEXT_COLOR = 0xFF000000;

    private boolean drawHole = true;
    private boolean drawSliceText = true;
    private String centerText;
    private float centerTextSize = 12f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With the hole, slices are drawn as a ring around the centre text.
     */
    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    /**
     * The size is in dp.
     */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /**
     * The angle of the first slice's start, in degrees clockwise from three o'clock.
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        List<String> xVals = data.getXVals();
        for (int i = 0; i < xVals.size(); i++) {
            colors.add(data.getDataSet().getColor(i));
            labels.add(xVals.get(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        float radius = Math.min(content.width(), content.height()) / 2;
        float cx = content.centerX();
        float cy = content.centerY();
        float holeRadius = drawHole ? radius * 0.5f : 0;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
        float gap = entries.size() > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(dp(set.getValueTextSize()));
        float angle = rotationAngle;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = 360f * entry.getVal() / total;
            Path path = new Path();
            if (drawHole) {
                path.arcTo(outer, angle + gap / 2, Math.max(0, sweep - gap));
                path.arcTo(inner, angle + sweep - gap / 2, -Math.max(0, sweep - gap));
            } else {
                path.moveTo(cx, cy);
                path.arcTo(outer, angle + gap / 2, Math.max(0, sweep - gap));
            }
            path.close();
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);

            double middle = Math.toRadians(angle + sweep / 2);
            float textRadius = drawHole ? (radius + holeRadius) / 2 : radius * 0.6f;
            float x = cx + (float) (textRadius * Math.cos(middle));
            float y = cy + (float) (textRadius * Math.sin(middle));
            canvas.drawText(formatValue(set, entry, 0), x, y, textPaint);
            if (drawSliceText && i < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(i), x, y + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }
        if (centerText != null) {
            textPaint.setColor(CENTER_TEXT_COLOR);
            textPaint.setTextSize(dp(centerTextSize));
            canvas.drawText(centerText, cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
