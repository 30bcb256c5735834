package com.cyterex.rxbroadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Called for each ordered broadcast that an RxBroadcast receiver gets, before the intent is
 * emitted; the proxy lets it abort the broadcast so that lower-priority receivers miss it.
 */
public interface OrderedBroadcastCallback {
    void onOrderedBroadcast(Context context, Intent intent, BroadcastReceiverAbortProxy proxy);
}
