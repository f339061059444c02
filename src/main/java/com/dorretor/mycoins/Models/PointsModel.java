/*
 * Ad or reward entry that Gson can fill from the JSON keys named in the SerializedName
 * annotations, and that can be passed as Serializable. Each constructor fills only some of the
 * fields and leaves the others null or 0.
 */
package com.dorretor.mycoins.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PointsModel implements Serializable {
    @SerializedName("TYPE")
    public String TYPE;
    @SerializedName("AD_ID")
    public String AD_ID;
    @SerializedName("STATUS")
    public String STATUS;
    @SerializedName("AdsType")
    public String AdsType;

    @SerializedName("SVID")
    public String SVID;
    @SerializedName("RewardPoints")
    public int RewardPoints;

    @SerializedName("HITS")
    public int HITS;
    @SerializedName("AdsName")
    public String AdsName;

    public PointsModel() {
    }

    public PointsModel(String VID, int Points) {
        SVID = VID;
        RewardPoints = Points;
    }

    public PointsModel(String video_ID, String Type, String Adunit_id, String status) {
        this.SVID=video_ID;
        this.TYPE=Type;
        this.AD_ID=Adunit_id;
        this.STATUS=status;
    }

    /**
     * Returns a new list of three ad type names on every call.
     */
    public static List<String> getAdsType() {
        List<String> res = new ArrayList<>();
        res.add("AdView");
        res.add("InMobi");
        res.add("TapJoy");
        return res;
    }
}
