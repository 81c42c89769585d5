// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.data;

/**
 * One point of a data set: a value at an x index.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val (sum): " + val;
    }
}
