/*
 * Settings record with built-in defaults: a timer of 30, a minimum withdrawal of 5000, 100 claim
 * points, and empty lists for the PointsModel ad entries.
 */
package com.dorretor.mycoins.Models;

import com.dorretor.mycoins.Utils.CoinsApplication;

import java.util.ArrayList;
import java.util.List;

public class ServerInfo {
    public int appversion, default_timer = 30, min_withdraw = 5000, claim_point = 100,auto_timer;
    public List<PointsModel> SVADID = new ArrayList<>();
    public List<PointsModel> SAADID = new ArrayList<>();
    public List<TaxSlab> SLAB;
    public boolean isStopClick = false, updateOnce = false;
    /**
     * shortUrl is read when each instance is created, so CoinsApplication.encryPreferences must be
     * set up before any ServerInfo is built.
     */
    public String isStopMsg = "Sorry, We are Under maintenance, We will be back shortly", shortUrl = CoinsApplication.encryPreferences.getString("app_short_url", "https://play.google.com/store/apps/details?id=com.dorretor.mycoins");

    public List<PointsModel> STADID = new ArrayList<>();
    public List<PointsModel> SBANID = new ArrayList<>();
}
