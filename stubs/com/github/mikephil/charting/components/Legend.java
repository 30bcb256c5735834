package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served: the legend keeps the form it is
 * given.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
