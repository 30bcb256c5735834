/*
 * Plain holder for one battery reading: level percent, temperature in degrees Celsius, voltage as
 * reported, and current as BatteryManager passes it. The constructor logs every value.
 */
package com.ixdero.batterylife.Battery;

import android.util.Log;

public class BatteryDynamicData {
    public int mLevelPct;
    public float mTemperature;
    public float mVoltage;
    public float mCurrent;

    BatteryDynamicData(int levelpct, float temp, float vol, float cur) {
        mLevelPct = levelpct;
        mTemperature = temp;
        mVoltage = vol;
        mCurrent = cur;
        Log.d("BatteryInfo","mLevelPct:"+mLevelPct+",mTemperature:"+mTemperature+",mVoltage:"+mVoltage+",mCurrent:"+mCurrent);
    }
    @Override
    public String toString() {
        // Comma-separated values in field order: level, temperature, voltage, current.
        return new StringBuffer("").append(mLevelPct).append(",")
                .append(mTemperature).append(",").append(mVoltage).append(",")
                .append(mCurrent).toString();
    }
}
