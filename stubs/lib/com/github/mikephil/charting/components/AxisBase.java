// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * What the chart's axes share: shown or not, grid lines, label font and colour.
 */
public class AxisBase {

    protected boolean enabled = true;
    protected boolean drawGridLines = true;
    protected Typeface typeface;
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
