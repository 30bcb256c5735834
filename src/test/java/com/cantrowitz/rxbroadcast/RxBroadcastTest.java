/*
 * Checks that RxBroadcast.fromBroadcast with an OrderedBroadcastAbortStrategy can cut an ordered
 * broadcast short. The observable's receiver, at priority 10, aborts when the intent carries
 * abort=true, and a second receiver at default priority counts what reaches it. An aborted
 * broadcast still reaches the observer but not the lower receiver; an unaborted one reaches both.
 */
package com.cantrowitz.rxbroadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class RxBroadcastTest {

    @Test
    public void orderedBroadcastAbortedByTheCallbackMissesLowerReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter high = new IntentFilter("com.test.ORDERED");
        // Priority 10 places this receiver ahead of the default-priority receiver registered
        // below, so it sees each ordered broadcast first and can stop it.
        high.setPriority(10);
        TestObserver<Intent> observer = RxBroadcast.fromBroadcast(app, high, new OrderedBroadcastAbortStrategy() {
            @Override
            public void handleOrderedBroadcast(Context context, Intent intent, BroadcastReceiverAbortProxy proxy) {
                if (intent.getBooleanExtra("abort", false)) {
                    proxy.abortBroadcast();
                }
            }
        }).test();
        final int[] lowReceived = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lowReceived[0]++;
            }
        }, new IntentFilter("com.test.ORDERED"));

        app.sendOrderedBroadcast(new Intent("com.test.ORDERED").putExtra("abort", true), null);
        // Ordered broadcasts are delivered through the main looper, so it is idled before the
        // counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        observer.assertValueCount(1);
        assertEquals(0, lowReceived[0]);

        // Without the extra the strategy does nothing, so delivery goes on down to the lower
        // receiver and both counts rise by one.
        app.sendOrderedBroadcast(new Intent("com.test.ORDERED"), null);
        shadowOf(Looper.getMainLooper()).idle();
        observer.assertValueCount(2);
        assertEquals(1, lowReceived[0]);
    }
}
