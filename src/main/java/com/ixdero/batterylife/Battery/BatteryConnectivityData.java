/*
 * Holds a battery status code and a charger plug code, both from the platform BatteryManager
 * constants, and turns each into a short label for display. The constructor logs both labels as
 * soon as the object is built.
 */
package com.ixdero.batterylife.Battery;

import android.util.Log;

public class BatteryConnectivityData {
    public int mStatus;  //code the emum of mStatus
    public int mChargePlugIn;

    BatteryConnectivityData(int status, int chargeplugin) {
        mStatus = status;
        mChargePlugIn = chargeplugin;
        Log.d("BatteryInfo","mStatus:"+getStatusString()+",mChargePulgIn:"+getChargePlugInString());
    }
    /**
     * Maps the status code to a label; a code outside the five handled cases, such as the -1 that
     * BatteryManager passes when the status extra is missing, returns null.
     */
    String getStatusString(){
        String strStatus = null;
        switch (mStatus) {
            case android.os.BatteryManager.BATTERY_STATUS_CHARGING:
                strStatus = "Charging";
                break;
            case android.os.BatteryManager.BATTERY_STATUS_DISCHARGING:
                strStatus = "Discharging";
                break;
            case android.os.BatteryManager.BATTERY_STATUS_FULL:
                strStatus = "Full";
                break;
            case android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                strStatus = "Not charging";
                break;
            case android.os.BatteryManager.BATTERY_STATUS_UNKNOWN:
                strStatus = "Unknown";
                break;
        }
        return strStatus;
    }
    /**
     * Only AC and USB get a label; any other plug code, including the -1 default for a missing
     * extra, returns null.
     */
    String getChargePlugInString(){

        String strChargePlugIn = null;
        switch (mChargePlugIn) {
            case android.os.BatteryManager.BATTERY_PLUGGED_AC:
                strChargePlugIn = "AC";
                break;
            case android.os.BatteryManager.BATTERY_PLUGGED_USB:
                strChargePlugIn = "USB";
                break;
        }
        return strChargePlugIn;
    }
    @Override
    public String toString() {
        // Writes the raw codes, not the labels, as "status,plug".
        return new StringBuffer("").append(mStatus).append(",")
                .append(mChargePlugIn).toString();
    }
}
