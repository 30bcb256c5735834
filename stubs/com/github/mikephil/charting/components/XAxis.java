package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served: the x axis.
 */
public class XAxis extends AxisBase {
    private boolean mAvoidFirstLastClipping;

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }
}
