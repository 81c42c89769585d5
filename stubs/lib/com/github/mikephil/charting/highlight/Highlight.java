// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.highlight;

/**
 * Which value of the chart is selected; the app only names the type.
 */
public class Highlight {
}
