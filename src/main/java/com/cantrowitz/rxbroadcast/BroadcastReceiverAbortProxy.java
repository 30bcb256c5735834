/*
 * Wraps a BroadcastReceiver so callers can read, set or clear its abort flag without being handed
 * the receiver itself; each method forwards straight to the wrapped receiver.
 */
package com.cantrowitz.rxbroadcast;

import android.content.BroadcastReceiver;

/**
 * Proxy exposing the abort methods of a {@link BroadcastReceiver}.
 */
public class BroadcastReceiverAbortProxy {

    private final BroadcastReceiver broadcastReceiver;

    private BroadcastReceiverAbortProxy(BroadcastReceiver broadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver;
    }

    /**
     * Package-private factory, paired with a private constructor, so only this package can create
     * a proxy.
     */
    static BroadcastReceiverAbortProxy create(BroadcastReceiver broadcastReceiver) {
        return new BroadcastReceiverAbortProxy(broadcastReceiver);
    }

    public void abortBroadcast() {
        broadcastReceiver.abortBroadcast();
    }

    public void clearAbortBroadcast() {
        broadcastReceiver.clearAbortBroadcast();
    }

    public boolean getAbortBroadcast() {
        return broadcastReceiver.getAbortBroadcast();
    }
}
