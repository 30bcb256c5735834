/*
 * Polls the system BatteryManager once a second and emits level-only BatteryInfo snapshots through
 * an RxJava Observable. Subscribing starts an interval timer whose ticks are moved to the Android
 * main thread. On API 21 and above, each tick reads capacity along with the current and counter
 * properties. It wraps the capacity in a BatteryInfo with zeroed temperature, voltage and current,
 * no connectivity data, health 0 and null technology, and emits it. The timer's Disposable is kept
 * in a field so that clear can stop it. Below API 21, ticks emit nothing.
 */
package com.ixdero.batterylife.Battery;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BatteryManager2{
    private BatteryInfo mCurBatteryInfo;
    private Observable<BatteryInfo> mBatteryObservable;
    Context mContext;
    Disposable mBatteryInfoUpdateDisposible;

    public interface ChargeUpdatedListener
    {
        void onReceivedEvent(BatteryInfo event);
    }

    public Observable<BatteryInfo> getBatteryBroadcastObservable(){
        return mBatteryObservable;
    }

    public BatteryManager2(Context c) {
        mContext = c;

        Log.d("BatteryInfo","Before Register mBatteryChangedReceiver");
        if (mContext!=null){
            Log.d("BatteryInfo","Register mBatteryChangedReceiver");
            // Looked up once and declared final so the anonymous classes below can capture it;
            // every tick reuses it.
            final android.os.BatteryManager baterryManager
                            = (android.os.BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
            // The timer starts only when the observable is subscribed and stops when that
            // subscriber disposes; clear stops only the latest timer.
            mBatteryObservable = Observable.create(new ObservableOnSubscribe<BatteryInfo>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<BatteryInfo> emitter) throws Exception {
                    // interval(0, 1000 ms) fires its first tick at once and then one each second
                    // on RxJava's computation scheduler. observeOn hands each tick to the main
                    // thread, where the properties are read and onNext is called.
                    mBatteryInfoUpdateDisposible  = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {

                                    int cur_avr = 0;
                                    int cur_now = 0;
                                    int capacity_int = 0;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                        // Only capacity reaches the snapshot; the current and
                                        // counter values are read for the log line alone.
                                        Long charge_counter = baterryManager
                                                .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                                        cur_now = (int) baterryManager
                                                .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                                        cur_avr = (int)baterryManager
                                                .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
                                        capacity_int = (int) baterryManager
                                                .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);

                                        Long energy_counter = baterryManager
                                                .getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);

                                        BatteryDynamicData batteryDynamicData = new BatteryDynamicData(
                                                capacity_int, //level
                                                0f,
                                                0f,
                                                0f);  //Current
                                        //Health
                                        mCurBatteryInfo = new BatteryInfo(0,null, null, batteryDynamicData);
                                        mCurBatteryInfo.setTimeStamp(System.currentTimeMillis());
                                        emitter.onNext(mCurBatteryInfo);
                                        Log.d("janedoe", "PROPERTY_ENERGY_COUNTERL:" + cur_avr + "\n"
                                                + "BATTERY_PROPERTY_CHARGE_COUNTER:" + charge_counter + "\n"
                                                + "BATTERY_PROPERTY_CURRENT_NOW:" + cur_now + "\n"
                                                + "BATTERY_PROPERTY_CURRENT_AVERAGE:" + cur_avr + "\n"
                                                + "BATTERY_PROPERTY_CAPACITY:" + capacity_int + "\n"
                                                + "BATTERY_PROPERTY_ENERGY_COUNTER:" + energy_counter);
                                    }
                                }
                            });
                    emitter.setDisposable(mBatteryInfoUpdateDisposible);
                }});
        }
    }

    /**
     * The observable must have been subscribed first, because the field is assigned only inside
     * subscribe and is null before that.
     */
    public void clear() {
        if(mContext != null){
            mBatteryInfoUpdateDisposible.dispose();
        }
    }
}
