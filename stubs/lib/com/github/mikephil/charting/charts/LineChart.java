// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart view. It keeps its LineData; on layout it places each entry inside the padded view,
 * x by its index among the x labels and y between the lowest and highest value, and it draws the
 * line through those points over the grid background.
 */
public class LineChart extends ViewGroup {

    /**
     * The axes are only kept for callers to set up; unlike MPAndroidChart, onDraw here draws no
     * axis labels, axis lines or grid lines.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float[] points = new float[0];
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = 0xFFF0F0F0;
    /**
     * The description is only stored and never drawn, unlike MPAndroidChart, which draws it on the
     * chart.
     */
    private String description = "Description";
    private Typeface descriptionTypeface;
    /**
     * Logging and tap highlighting are only stored; this stub logs nothing and handles no touches,
     * unlike MPAndroidChart, which highlights a tapped value.
     */
    private boolean logEnabled;
    private boolean highlightPerTapEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        paint.setStrokeWidth(3f);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTypeface(Typeface typeface) {
        descriptionTypeface = typeface;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        requestLayout();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (data == null) {
            points = new float[0];
            return;
        }
        List<Entry> entries = data.getDataSet().getYVals();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float min = data.getYMin();
        float range = data.getYMax() - min;
        int xSteps = Math.max(data.getXValCount() - 1, 1);
        points = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            points[2 * i] = left + width * entry.getXIndex() / xSteps;
            points[2 * i + 1] = top + (range == 0 ? height / 2 : height * (1 - (entry.getVal() - min) / range));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground) {
            canvas.drawColor(gridBackgroundColor);
        }
        if (data == null) {
            return;
        }
        LineDataSet set = data.getDataSet();
        paint.setColor(set.getColor());
        for (int i = 2; i < points.length; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
    }
}
