/*
 * Broadcast action, extra key and method name that relay network availability to activities.
 */
package com.dorretor.mycoins.Network.sync;

public class Sync {
    public static final String NETWORK_DETECTOR = "com.dorretor.mycoins.Network.sync.DATA_AVAILABLE";
    public static final String DATA_AVAILABLE = "isDataAvailable";
    public static final String ON_SYNC = "onSync";
}
