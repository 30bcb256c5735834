/*
 * Checks that BatteryManager2 delivers the battery level on a timer. With RxJava's computation
 * scheduler replaced by a TestScheduler, each simulated second yields one BatteryInfo carrying the
 * capacity set on the system BatteryManager, and clear() ends the polling. A second test checks
 * that disposing one subscriber disposes the timer kept for it. RxJavaPlugins is reset after each
 * test so the scheduler hook does not carry over.
 */
package com.ixdero.batterylife.Battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BatteryManager2Test {
    private final TestScheduler mClock = new TestScheduler();

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Sets the capacity property, which becomes the level of the readings emitted after the next
     * tick.
     */
    private void setLevel(int level) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.os.BatteryManager.class))
                .setLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
    }

    /**
     * Advances the TestScheduler first so the timer fires, then drains the main looper so anything
     * the emission posted there has run before the assertions.
     */
    private void tick(long seconds) {
        mClock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pollsTheLevelEverySecondUntilCleared() {
        // The hook must be in place before BatteryManager2 is created and subscribed, so that its
        // timer is built on mClock.
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return mClock;
            }
        });
        setLevel(80);
        BatteryManager2 batteryManager = new BatteryManager2(RuntimeEnvironment.getApplication());
        TestObserver<BatteryInfo> observer = batteryManager.getBatteryBroadcastObservable().test();
        // A zero-length advance still runs work due at time 0, which gives the first reading at
        // once.
        tick(0);
        observer.assertValueCount(1);
        assertEquals(80f, observer.values().get(0).getBatteryLevel(), 0f);

        setLevel(79);
        tick(1);
        observer.assertValueCount(2);
        assertEquals(79f, observer.values().get(1).getBatteryLevel(), 0f);

        // After clear(), five more simulated seconds pass with no new value, so the timer no
        // longer fires.
        batteryManager.clear();
        tick(5);
        observer.assertValueCount(2);
    }

    @Test
    public void disposingASubscriberStopsItsTimer() {
        BatteryManager2 batteryManager = new BatteryManager2(RuntimeEnvironment.getApplication());
        TestObserver<BatteryInfo> first = batteryManager.getBatteryBroadcastObservable().test();
        // Each subscription overwrites mBatteryInfoUpdateDisposible, so the first timer has to be
        // captured before the second subscribe.
        Disposable firstTimer = batteryManager.mBatteryInfoUpdateDisposible;
        batteryManager.getBatteryBroadcastObservable().test();
        first.dispose();
        assertTrue(firstTimer.isDisposed());
        batteryManager.clear();
    }
}
