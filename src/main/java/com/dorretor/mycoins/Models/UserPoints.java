/*
 * Three integer totals for timer, video and app points, set together or left at 0.
 */
package com.dorretor.mycoins.Models;

public class UserPoints {
    public int TotalTimer, TotalVideo,TotalApps;

    public UserPoints() {
    }

    public UserPoints(int TotalTimer, int TotalVideo,int TotalApps) {
        this.TotalTimer = TotalTimer;
        this.TotalVideo = TotalVideo;
        this.TotalApps = TotalApps;
    }
}
