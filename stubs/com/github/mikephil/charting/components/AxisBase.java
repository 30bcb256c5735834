package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served: an axis that keeps its range and
 * whether grid lines are drawn.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;
    protected float mAxisMinimum;
    /**
     * Fixed default of 100; the library fits data.
     */
    protected float mAxisMaximum = 100f;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
