/*
 * Bundles one battery snapshot and exposes its values as display strings or numbers: a health
 * code, a technology string, connectivity and dynamic data parts, and a timestamp that the caller
 * sets separately. Every accessor that reads a data part checks it for null first and returns ""
 * for strings or 0 for numbers. A partly filled snapshot, such as the level-only one
 * BatteryManager2 emits, can therefore still be read. Voltage and current are divided by a power
 * of ten chosen from their magnitude before they are returned.
 */
package com.ixdero.batterylife.Battery;

import android.util.Log;

public class BatteryInfo {
    public static final String TAG = "BatteryInfo";
    private BatteryDynamicData mBatteryDynamicData = null;
    private BatteryConnectivityData mBatteryConnectivityData;    //if it is plugged in
    private int mHealth;
    private String mTech;
    /**
     * Epoch milliseconds set through setTimeStamp; it stays 0 if that is never called.
     */
    private long mTimeStamp;


    public BatteryInfo(){

    }
    public BatteryInfo(int health, String tech, BatteryConnectivityData batteryConnectivityData, BatteryDynamicData batteryDynamicData){
        mHealth = health;
        mTech = tech;
        mBatteryConnectivityData = batteryConnectivityData;
        mBatteryDynamicData = batteryDynamicData;
        Log.d(TAG,"mHealth:"+getHealthString()+",mTech:"+mTech);
    }

    int getHealth(){
        return mHealth;
    }
    /**
     * Any health code outside the six handled cases returns null, including the -1 BatteryManager
     * uses when the health extra is missing.
     */
    public String getHealthString(){
        String strHealth = null;
        switch (mHealth) {
            case android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN:
                strHealth = "Unknown";
                break;
            case android.os.BatteryManager.BATTERY_HEALTH_GOOD:
                strHealth = "Good";
                break;
            case android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT:
                strHealth = "Overheat";
                break;
            case android.os.BatteryManager.BATTERY_HEALTH_DEAD:
                strHealth = "Dead";
                break;
            case android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                strHealth = "Over voltage";
                break;
            case android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                strHealth = "Unspecified failure";
                break;
        }
        return strHealth;
    }
    public String getTech(){
        return mTech;
    }
    BatteryConnectivityData getBatteryConnectivityData(){
        return mBatteryConnectivityData;
    }
    BatteryDynamicData getBatteryDynamicData(){
        return mBatteryDynamicData;
    }

    public void setHealth(int health){
        mHealth = health;
    }
    public void setTech(String tech){
        mTech = tech;
    }
    public void setBatteryConnectivityData(BatteryConnectivityData batteryConnectivityData){
        mBatteryConnectivityData = batteryConnectivityData;
    }
    public void setBatteryDynamicData(BatteryDynamicData batteryDynamicData){
        mBatteryDynamicData = batteryDynamicData;
    }

    public String getStatus(){
        return (mBatteryConnectivityData == null)?"":mBatteryConnectivityData.getStatusString();
    }
    public String getChargePlugIn(){
        return (mBatteryConnectivityData == null)?"":mBatteryConnectivityData.getChargePlugInString();
    }
    public float getBatteryLevel(){
        // The int percent widens to float. With no dynamic data the result is 0, which
        // BatteryTestUnit cannot tell apart from a real reading of 0.
        return (mBatteryDynamicData == null)?0.0f:mBatteryDynamicData.mLevelPct;
    }
    public String  getBatteryLevelString(){
        if (mBatteryDynamicData == null)
            return "";
        // The level prints with a decimal, so 85 gives "85.0"; a value below 1 is multiplied by
        // 100 first.
        float f = mBatteryDynamicData.mLevelPct;
        if (f < 1.0f)
            f *= 100;
        return String.valueOf(f);
    }

    public String getTemperatureCelsiusString() {
        if (mBatteryDynamicData == null)
            return "";
        // Celsius values pass through, below zero too.
        return String.valueOf(mBatteryDynamicData.mTemperature);
    }
    public float getTemperatureCelsius() {
        if (mBatteryDynamicData == null)
            return 0.0f;
        return mBatteryDynamicData.mTemperature;
    }
    /**
     * For example, 25.3 °C converts to about 77.5 °F.
     */
    public String getTemperatureFahrenheitString() {
        if (mBatteryDynamicData == null)
            return "";
        float f = mBatteryDynamicData.mTemperature;
        return String.valueOf(1.8f*f+32);
    }
    public float getTemperatureFahrenheit() {
        // With no data this returns 0, not the 32 that a zero Celsius reading would convert to.
        if (mBatteryDynamicData == null)
            return 0.0f;

        float f = mBatteryDynamicData.mTemperature;
        return 1.8f*f+32;
    }
    public float getVoltage() {
        if (mBatteryDynamicData == null)
            return 0.0f;
        // The first bound the value exceeds picks the divisor. A reading of 4123 becomes 4.123 and
        // 41 becomes 4.1. Anything up to 9, including negatives, passes unchanged.
        float f = mBatteryDynamicData.mVoltage;
        if (f > 99999)
            f /= 100000;
        else if (f > 999)
            f /= 1000;
        else if (f > 9)
            f /= 10;
        return f;
    }
    public String getVoltageString() {
        if (mBatteryDynamicData == null)
            return "";
        // Repeats the scaling of getVoltage; a change to one must be copied to the other so the
        // float and string forms stay equal.
        float f = mBatteryDynamicData.mVoltage;
        if (f > 99999)
            f /= 100000;
        else if (f > 999)
            f /= 1000;
        else if (f > 9)
            f /= 10;
        return String.valueOf(f);
    }
    public String getCurrent() {
        if (mBatteryDynamicData == null)
            return "";
        // BatteryManager stores current in milliamperes, so -450000 µA from the platform arrives
        // here as -450 and leaves as -0.45.
        float f = mBatteryDynamicData.mCurrent;
        // Scales by magnitude with either sign to amperes: -450000 (µA) becomes -0.45 and 1500
        // (mA) becomes 1.5; values within ±9 are unchanged.
        if ((f>99999) || (f<-99999))
            f /= 1000000;
        else if ((f > 999) || (f<-999))
            f /= 1000;
        else if ((f > 9) || (f<-9))
            f /= 1000;
        return String.valueOf(f);
    }

    /**
     * The timestamp is left out, and each data part prints through its own toString.
     */
    @Override
    public String toString() {
        // A null data part is written as "null". A comma separates the two parts.
        return new StringBuffer("")
                .append(mHealth)
                .append(",")
                .append(mTech)
                .append(",")
                .append(mBatteryConnectivityData)
                .append(",")
                .append(mBatteryDynamicData)
                .toString();
    }

    public long getTimeStamp() {
        return (mTimeStamp);
    }
    /**
     * BatteryTestUnit subtracts these stamps to get the seconds between level changes.
     */
    public void setTimeStamp(long time) {
        mTimeStamp = time;
    }
}
