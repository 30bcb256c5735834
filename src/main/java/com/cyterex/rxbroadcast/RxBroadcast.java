package com.cyterex.rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Turns broadcasts into an Observable: each subscriber registers its own receiver, gets every
 * matching intent, and unregisters it when disposed.
 */
public class RxBroadcast {

    private RxBroadcast() {
    }

    public static Observable<Intent> fromBroadcast(Context context, IntentFilter intentFilter) {
        return fromBroadcast(context, intentFilter, null);
    }

    /**
     * Like fromBroadcast(Context, IntentFilter), and hands each ordered broadcast to the callback
     * first, with a proxy that can abort it.
     */
    public static Observable<Intent> fromBroadcast(final Context context, final IntentFilter intentFilter,
                                                   final OrderedBroadcastCallback callback) {
        return Observable.create(new ObservableOnSubscribe<Intent>() {
            @Override
            public void subscribe(final ObservableEmitter<Intent> emitter) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (callback != null && isOrderedBroadcast()) {
                            callback.onOrderedBroadcast(c, intent, BroadcastReceiverAbortProxy.create(this));
                        }
                        emitter.onNext(intent);
                    }
                };
                context.registerReceiver(receiver, intentFilter);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        context.unregisterReceiver(receiver);
                    }
                });
            }
        });
    }
}
