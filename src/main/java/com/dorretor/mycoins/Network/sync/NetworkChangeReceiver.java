/*
 * Relays connectivity changes as an app-level broadcast that carries a single availability flag.
 */
package com.dorretor.mycoins.Network.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorretor.mycoins.Network.Constant;

/**
 * Turns each connectivity change into a Sync.NETWORK_DETECTOR broadcast carrying whether the
 * network is now available; CoinsApplication hands it to the visible screen's onSync.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent sync = new Intent(Sync.NETWORK_DETECTOR);
        // Connectivity is read fresh from ConnectivityManager when the broadcast is handled, not
        // taken from the incoming intent.
        sync.putExtra(Sync.DATA_AVAILABLE, Constant.isNetworkAvaliable());
        context.sendBroadcast(sync);
    }
}
