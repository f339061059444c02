// Stand-in for the Leadbolt AppTracker module listener (not served by Maven).
package com.apptracker.android.listener;

public interface AppModuleListener {
    void onModuleClosed(String location, boolean value);

    void onModuleLoaded(String location);

    void onModuleClicked(String location);

    void onModuleCached(String location);

    void onModuleFailed(String location, String reason, boolean value);
}
