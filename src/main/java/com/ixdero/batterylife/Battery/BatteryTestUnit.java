/*
 * Records the battery snapshots of one test run and derives how long each level change took.
 * Callers add BatteryInfo snapshots in time order and then call caculateSlopes, which turns level
 * changes into Threshold entries. Only after that can getBatteryLife grade the run from the most
 * recent lapses against TestSettingUnit limits. Each instance takes the next number from a
 * class-wide counter as its index.
 */
package com.ixdero.batterylife.Battery;

import android.util.Log;

import com.ixdero.batterylife.Test.MyTimeUnit;
import com.ixdero.batterylife.TestSettingUnit;

import java.util.ArrayList;
import java.util.List;

public class BatteryTestUnit {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Counts every instance built in the process, so indices start at 1 and are never reset.
     */
    private static int mCount;
    private final int mIndex;
    private final List<BatteryInfo> mBatteryInofs = new ArrayList<>();
    private final long mStartTime;
    private final List<Threshold> mThresholds = new ArrayList<>();
    private final TestSettingUnit mTestSettingUnit;

    public BatteryTestUnit(long startTime, TestSettingUnit testSettingunit) {
        mCount++;
        mIndex = mCount;
        mStartTime = startTime;
        mTestSettingUnit = testSettingunit;
    }

    public final int getIndex() {
        return mIndex;
    }

    public void addBatteryInfo(BatteryInfo b){
        mBatteryInofs.add(b);
    }

    public List<BatteryInfo> getBatteryInofs() {
        return mBatteryInofs;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Each time the level differs from the last recorded one, this stores a Threshold. The
     * Threshold holds the seconds since the previous change, or since mStartTime for the first,
     * and a slope of one over that lapse. For example, a change 120 s after the last gives a slope
     * of about 0.0083. Calling it twice appends the same thresholds again.
     */
    public void caculateSlopes() {
        if (mBatteryInofs.size() == 0){
            return;
        }
        else{
            int ii = 1;
            long startTime = mStartTime;
            float startLevel = mBatteryInofs.get(0).getBatteryLevel();
            Log.d(TAG, String.format("%d: level - %f at %s",
                    ii, startLevel, MyTimeUnit.getTimeFormatFromTimeMillis(startTime)));
            for (BatteryInfo b : mBatteryInofs){
                if(b.getBatteryLevel() != startLevel) {
                    long stopTime = b.getTimeStamp();
                    float lapse = (stopTime - startTime)/1000f;
                    startTime = stopTime;
                    startLevel = b.getBatteryLevel();
                    float slope = 1/lapse;
                    Log.d(TAG, String.format("%d: level - %f at %s , lapse - %f , slope - %f",
                            ++ii, startLevel, MyTimeUnit.getTimeFormatFromTimeMillis(stopTime), lapse, slope));
                    mThresholds.add(new Threshold(startLevel, lapse, slope));
                }
            }
        }
    }

    public List<Threshold> getThreshold(){
        return mThresholds;
    }

    public String getBatteryLife() {
        if (mTestSettingUnit == null){
            return null;}
        else{
            int avgLapse = 0 , totalLapse = 0;
            // Walks back from the newest threshold, up to mByLevelDiff of them. With lapses ...,
            // 200.2, 300.9 and mByLevelDiff 2, the total becomes 300 and then
            // (int)(300+200.2)=500, so avgLapse is 250. The int sum truncates after each addition.
            for (int i = 0; i < mTestSettingUnit.mByLevelDiff; i++){
                int index = (mThresholds.size() - 1 - i);
                // Only the thresholds there are get averaged; with none avgLapse stays 0, which
                // grades as "BAD" whenever BATTERY_BAD is positive.
                if (mThresholds.size() > i) {
                    totalLapse += mThresholds.get(index).getLapse();
                    Log.d(TAG,String.format("(totalLapse(%d) + = mThresholds.get(%d)..getLapse()",totalLapse, index));
                    avgLapse = totalLapse/(i+1);
                    }
                Log.d(TAG,"avgLapse:"+avgLapse);
            }
            if (avgLapse < TestSettingUnit.BATTERY_BAD)
                return "BAD";
            else if (avgLapse < TestSettingUnit.BATTERY_GOOD)
                return "SO SO";
            else
                return"GOOD";
        }
    }

    public class Threshold{
        float mLevel;
        float mLapse;
        float mSlope;
        Threshold(float level, float lapse, float slope){
            mLevel = level;
            mLapse = lapse;
            mSlope = slope;
        }

        public float getLevel(){
            return mLevel;
        }
        public float getLapse(){
            return mLapse;
        }
        public float getSlope(){
            return mSlope;
        }
    }
}
