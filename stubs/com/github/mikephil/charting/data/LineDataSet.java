package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart library, which is not served: a labelled series of entries with
 * its line style.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = 0xFF8CEAFF;
    private int mCircleColor = 0xFF8CEAFF;
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    @Override
    public List<Entry> getEntries() {
        return mEntries;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Unlike MPAndroidChart, which clamps the width to 0.2–10 dp, this stub stores any value
     * unchecked.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }
}
