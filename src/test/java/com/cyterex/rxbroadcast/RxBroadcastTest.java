package com.cyterex.rxbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class RxBroadcastTest {

    @Test
    public void emitsEachBroadcastUntilDisposed() {
        Application app = RuntimeEnvironment.getApplication();
        TestObserver<Intent> observer = RxBroadcast.fromBroadcast(app, new IntentFilter("com.test.PING")).test();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());

        app.sendBroadcast(new Intent("com.test.PING"));
        shadowOf(Looper.getMainLooper()).idle();
        observer.assertValueCount(1);

        ((Disposable) observer).dispose();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        app.sendBroadcast(new Intent("com.test.PING"));
        shadowOf(Looper.getMainLooper()).idle();
        observer.assertValueCount(1);
    }
}
