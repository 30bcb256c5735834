package com.github.mikephil.charting.data;

/**
 * Stand-in for the MPAndroidChart library, which is not served: one point of a data set.
 */
public class Entry {
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
