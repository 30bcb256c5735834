package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served: a chart part that keeps whether it is
 * enabled and its text colour.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    /**
     * Defaults to 0, not the library's black.
     */
    protected int mTextColor;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
