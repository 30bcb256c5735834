package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart library, which is not served: what the chart reads of a line data
 * set to draw it.
 */
public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    float getLineWidth();
}
