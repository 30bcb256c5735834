package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served: the chart's description label.
 */
public class Description extends ComponentBase {
}
