// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

/**
 * The x labels of a line chart and the data set drawn over them, with the range of its values.
 */
public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;

    /**
     * Holds a single data set, where MPAndroidChart's LineData holds a list of them.
     */
    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry entry : dataSet.getYVals()) {
            min = Math.min(min, entry.getVal());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry entry : dataSet.getYVals()) {
            max = Math.max(max, entry.getVal());
        }
        return max;
    }

    public void setValueTypeface(Typeface typeface) {
        dataSet.setValueTypeface(typeface);
    }
}
