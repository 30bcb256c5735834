/*
 * Turns each ACTION_BATTERY_CHANGED broadcast into a BatteryInfo snapshot and exposes the stream
 * as an RxJava Observable. The constructor builds the chain once from the context. For each
 * broadcast, the map step reads status, plug, temperature, voltage, health and technology from the
 * sticky battery intent. On API 21 and above it also asks the system BatteryManager for capacity
 * and current. With a null context no chain is built, and getBatteryBroadcastObservable returns
 * null.
 */
package com.ixdero.batterylife.Battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.cantrowitz.rxbroadcast.RxBroadcast;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class BatteryManager{
    private BatteryInfo mCurBatteryInfo;
    private Observable<BatteryInfo> mBatteryObservable;
    private BatteryManager.ChargeUpdatedListener mChargeUpdatedListener;
    Context mContext;

    public interface ChargeUpdatedListener
    {
        void onReceivedEvent(BatteryInfo event);
    }

    public Observable<BatteryInfo> getBatteryBroadcastObservable(){
        return mBatteryObservable;
    }

    public BatteryManager(Context c) {
        mContext = c;

        Log.d("BatteryInfo","Before Register mBatteryChangedReceiver");
        if (mContext!=null){

            Log.d("BatteryInfo","Register mBatteryChangedReceiver");
            mBatteryObservable =
                    RxBroadcast.fromBroadcast(mContext,new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                    .map(new Function<Intent, BatteryInfo>() {
                        @Override public BatteryInfo apply(Intent intent) {
                            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                            // Registering a null receiver returns the current sticky battery
                            // intent without installing a receiver. The intent passed to apply is
                            // not read, so every value comes from this sticky copy.
                            Intent batteryStatus = mContext.registerReceiver(null, ifilter);
                            //Status
                            BatteryConnectivityData batteryConnectivityData = new BatteryConnectivityData(
                                    batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_STATUS,-1),
                                    batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED,-1));

                            // Level and scale default to -1 when absent and are used only below
                            // API 21.
                            int level = batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
                            int scale = batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
                            // These stay 0 below API 21, so current reads as 0 there; the level
                            // comes from EXTRA_LEVEL and EXTRA_SCALE.
                            int capacity_int = 0;
                            int cur_avr = 0;
                            int cur_now = 0;

                            android.os.BatteryManager baterryManager
                                    = (android.os.BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                // The charge and energy counters are read only for the log line
                                // below and are not stored.
                                Long charge_counter = baterryManager
                                        .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                                // Each long property is narrowed to int; CURRENT_NOW is reported
                                // in microamperes.
                                cur_now = (int) baterryManager
                                        .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                                cur_avr = (int)baterryManager
                                        .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
                                capacity_int = (int) baterryManager
                                        .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);

                                Long energy_counter = baterryManager
                                        .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);

                                Log.d("JaneDoe","PROPERTY_ENERGY_COUNTERL:"+cur_avr + "\n"
                                        +"BATTERY_PROPERTY_CHARGE_COUNTER:"+ charge_counter + "\n"
                                        +"BATTERY_PROPERTY_CURRENT_NOW:"+ cur_now + "\n"
                                        +"BATTERY_PROPERTY_CURRENT_AVERAGE:"+ cur_avr + "\n"
                                        +"BATTERY_PROPERTY_CAPACITY:"+ capacity_int + "\n"
                                        +"BATTERY_PROPERTY_ENERGY_COUNTER:"+ energy_counter);
                            }
                            else {
                                // Integer division, so a level of 45 on a scale of 50 gives 90. A
                                // scale of 0 throws ArithmeticException out of the map step.
                                capacity_int = level * 100 / scale;
                            }

                            // Converts microamperes to milliamperes, so -450000 becomes -450.0;
                            // BatteryInfo.getCurrent later divides again to get amperes. Below API
                            // 21 this stays 0.
                            float current = cur_now/1000f;
                            // The level is CAPACITY (percent) from API 21 on, else EXTRA_LEVEL
                            // over EXTRA_SCALE. Temperature comes in tenths of a degree, so 253
                            // becomes 25.3.
                            BatteryDynamicData batteryDynamicData = new BatteryDynamicData(
                                    capacity_int, //level
                                    batteryStatus.getIntExtra(android.os.BatteryManager
                                            .EXTRA_TEMPERATURE,0)/10f,
                                    batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_VOLTAGE, 0),
                                    current);  //Current
                            //Health
                            String tech = batteryStatus.getStringExtra(android.os.BatteryManager.EXTRA_TECHNOLOGY);
                            // Health defaults to -1 when missing, and getHealthString maps that to
                            // null.
                            int health = batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_HEALTH,-1);

                            // Each snapshot replaces the previous one in the field and is also
                            // returned downstream.
                            mCurBatteryInfo = new BatteryInfo(health,tech, batteryConnectivityData, batteryDynamicData);
                            // Wall-clock time at mapping, which BatteryTestUnit uses to measure
                            // the lapse between level changes.
                            mCurBatteryInfo.setTimeStamp(System.currentTimeMillis());

                            return mCurBatteryInfo;
                        }
                    });
        }
    }

    public void clear() {
        if(mContext == null){

        }
    }
}
