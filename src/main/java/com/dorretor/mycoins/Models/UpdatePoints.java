/*
 * Holds five integer point counters, which the full constructor sets together.
 */
package com.dorretor.mycoins.Models;

public class UpdatePoints {
    public int total, todays,timers, videos, apps;

    public UpdatePoints() {
    }

    public UpdatePoints(int total, int todays,int timers, int videos, int Apps) {
        this.total = total;
        this.todays = todays;
        this.timers = timers;
        this.videos = videos;
        this.apps = Apps;
    }
}
