/*
 * Callback matching the public onSync(boolean) that CoinsApplication invokes reflectively.
 */
package com.dorretor.mycoins.Network.sync;

public interface OnSyncListner {
    void onSync(boolean isDataAvailable);
}
