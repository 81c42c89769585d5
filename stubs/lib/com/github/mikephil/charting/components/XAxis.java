// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/**
 * The axis of the x labels, drawn at the top or bottom of the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
