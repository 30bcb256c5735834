package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart library, which is not served: the data sets a chart draws.
 */
public class LineData {
    private final List<ILineDataSet> mDataSets;
    private int mValueTextColor;

    public LineData() {
        this(new ArrayList<ILineDataSet>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
