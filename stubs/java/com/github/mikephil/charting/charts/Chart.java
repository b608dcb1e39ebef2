// Stand-in for MPAndroidChart (older API): Chart, the base view that draws a chart's data, legend and no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view. Without data, or with data sets that hold no entry, it shows the no-data text;
 * otherwise the subclass draws the data in the area that the legend and the description leave.
 * It is for display only: touch settings are kept and not acted on.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private static final int TEXT_COLOR = 0xFF000000;
    private static final int NO_DATA_TEXT_COLOR = 0xFF777777;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();

    protected T data;
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private String description;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Null clears the chart, so the no-data text shows.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /**
     * Drawn small in the bottom right corner; null draws none.
     */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The stand-in draws the data at once, with no animation.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(NO_DATA_TEXT_COLOR);
            textPaint.setTextSize(dp(12));
            canvas.drawText(noDataText == null ? "" : noDataText, content.centerX(), content.centerY(), textPaint);
            return;
        }
        if (description != null) {
            textPaint.setColor(TEXT_COLOR);
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right - dp(4), content.bottom - dp(4), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            content.bottom -= dp(14);
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (legend.isEnabled()) collectLegend(colors, labels);
        if (!labels.isEmpty()) drawLegend(canvas, content, colors, labels);
        drawData(canvas, content);
    }

    /**
     * Fills the legend's colours and names, one pair per item.
     */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    /**
     * Draws the data inside the content area.
     */
    protected abstract void drawData(Canvas canvas, RectF content);

    /**
     * The text of a value, through the set's formatter when it has one.
     */
    protected String formatValue(DataSet<?> set, Entry entry, int dataSetIndex) {
        ValueFormatter formatter = set.getValueFormatter();
        return formatter == null
                ? String.valueOf(entry.getVal())
                : formatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, viewPortHandler);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws a colour square and a name per item, in rows below the data or in a column right of
     * it, and takes that room off the content area.
     */
    private void drawLegend(Canvas canvas, RectF content, List<Integer> colors, List<String> labels) {
        float form = dp(8);
        float space = dp(6);
        float lineHeight = dp(16);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x;
        float y;
        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
            float width = 0;
            for (String label : labels) {
                width = Math.max(width, textPaint.measureText(label));
            }
            x = content.right - dp(legend.getXOffset()) - form - space - width;
            y = content.centerY() - labels.size() * lineHeight / 2;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendItem(canvas, x, y + i * lineHeight + lineHeight / 2, colors.get(i), labels.get(i), form, space);
            }
            content.right = x - space;
        } else {
            int rows = 1;
            x = content.left;
            for (String label : labels) {
                float itemWidth = form + space + textPaint.measureText(label) + 2 * space;
                if (x + itemWidth > content.right && x > content.left) {
                    rows++;
                    x = content.left;
                }
                x += itemWidth;
            }
            float top = content.bottom - rows * lineHeight;
            x = content.left;
            y = top;
            for (int i = 0; i < labels.size(); i++) {
                float itemWidth = form + space + textPaint.measureText(labels.get(i)) + 2 * space;
                if (x + itemWidth > content.right && x > content.left) {
                    x = content.left;
                    y += lineHeight;
                }
                drawLegendItem(canvas, x, y + lineHeight / 2, colors.get(i), labels.get(i), form, space);
                x += itemWidth;
            }
            content.bottom = top - space;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawLegendItem(Canvas canvas, float x, float centerY, int color, String label, float form, float space) {
        paint.setColor(color);
        canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
        canvas.drawText(label, x + form + space, centerY + textPaint.getTextSize() / 3, textPaint);
    }
}
