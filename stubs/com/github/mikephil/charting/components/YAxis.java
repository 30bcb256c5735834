package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served: a y axis; the chart draws its lines
 * between the left axis' minimum and maximum.
 */
public class YAxis extends AxisBase {
}
