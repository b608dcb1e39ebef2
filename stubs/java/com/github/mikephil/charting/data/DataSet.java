// Stand-in for MPAndroidChart (older API): DataSet, the entries of one series with its label, colours and value text style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One series. Its colours are used in turn, one per bar or slice, and repeat when there are more
 * entries than colours.
 */
public abstract class DataSet<T extends Entry> {

    private static final int DEFAULT_COLOR = 0xFF8CC0EA;

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(DEFAULT_COLOR);
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 9f;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? DEFAULT_COLOR : colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * The size is in dp.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Null until one is set; the chart then shows the plain value.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
