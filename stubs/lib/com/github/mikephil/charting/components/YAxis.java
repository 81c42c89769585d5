// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/**
 * A value axis at the left or right side of the chart; data sets say which one they follow.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }
}
