/*
 * Keeps the points screens in step with the local points store held by dbHelper. A subclass passes
 * in its views through the setm... setters. Once mTodayPoints is set, every onResume calls
 * LoadPoint. LoadPoint reads today's and total points from dbHelper, fills the text views,
 * rebuilds the three-tile options grid, and then writes the per-type totals to the signed-in
 * user's Firebase record. ShowAutotimerads adds a claim to the same store, so the next LoadPoint
 * counts it. When a rewarded video ad has been set, it is resumed, paused and destroyed along with
 * the activity.
 */
package com.dorretor.mycoins.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.bradaza.circularprogressview.CircularProgressView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.dorretor.mycoins.Adapters.OptionsAdapter;
import com.dorretor.mycoins.Listeners.OnClickListener;
import com.dorretor.mycoins.Listeners.OptionsListener;
import com.dorretor.mycoins.Models.OptionsObject;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Models.UserPoints;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.Network.sync.OnSyncListner;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.Database.DBHelper;
import com.dorretor.mycoins.Utils.ExpandableGridView;
import com.dorretor.mycoins.Utils.PrintMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shared by DashBoard and SponsorVideos: the points store, the points views and options grid, the
 * update check, the claim record and the network callback.
 */
public class BaseActivity extends AppCompatActivity implements OnSyncListner {
    /**
     * Points of the claim timer are stored under the default-timer ads' type.
     */
    private static final String TIMER_TYPE = "STADID";
    /**
     * Type keys for the second option's points and for a third total that is only sent in
     * UserPoints; like TIMER_TYPE, they select dbHelper's per-type sponsor totals.
     */
    private static final String VIDEO_TYPE = "SVADID";
    private static final String APPS_TYPE = "SAADID";
    Gson gson = new Gson();
    /**
     * Created in onCreate, so every points method here needs onCreate to have run first.
     */
    DBHelper dbHelper;
    Random random = new Random();
    private RelativeLayout adsBannerView;
    private TextView mClaimNow, mTodayPoints, mTotalInAmount, mTotalPoints, mTimerTotalPoints, mTimerTodaysPoints, mTimerInfoShow;
    private LinearLayout mTimerShow;
    private ExpandableGridView mPointsGridView;
    private CircularProgressView mTimerProgress;
    /**
     * Set from outside through setmRewardedVideoAd and null until then, which is why each
     * lifecycle callback checks it first.
     */
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DBHelper(this);
    }

    /**
     * Fills the points views and the options grid from the points store, and sends the user's
     * totals to users/<uid>/info/points.
     */
    public void LoadPoint() {
        // The total is read once and reused for the total text, the amount text and the Withdraw
        // tile, so all three show one number. For example, 1500 shows as "1,500" and, with a "$"
        // locale symbol, as "$1,500".
        int total = dbHelper.getTotalPoints();
        mTodayPoints.setText(Constant.getFormattedNumber(dbHelper.getTodaysPoints()));
        mTotalPoints.setText(Constant.getFormattedNumber(total));
        mTotalInAmount.setText(Constant.getCurrencySymbol() + Constant.getFormattedNumber(total));
        mTimerTodaysPoints.setText(Constant.getFormattedNumber(dbHelper.getTodaysSponsorPoints(TIMER_TYPE)));
        mTimerTotalPoints.setText(Constant.getFormattedNumber(dbHelper.getTotalSponsorPoints(TIMER_TYPE)));

        // Falls back to a new ServerInfo when DashBoard has no server info yet, so the limit is
        // then whatever a fresh ServerInfo holds in min_withdraw.
        int withdraw = (DashBoard.serverInfo != null ? DashBoard.serverInfo : new ServerInfo()).min_withdraw;
        final List<OptionsObject> options = new ArrayList<>();
        options.add(getOption(1, "Claim Timer", TIMER_TYPE, "#FF9800", withdraw));
        options.add(getOption(2, "Sponsor Videos", VIDEO_TYPE, "#4CAF50", withdraw));
        // The Withdraw tile shows the total against the limit, and the same two numbers drive its
        // progress. For example, total 1200 and min_withdraw 5000 give "1,200 / 5,000".
        options.add(new OptionsObject(3, "Withdraw", Constant.getFormattedNumber(total) + " / " + Constant.getFormattedNumber(withdraw),
                R.drawable.new_logo_mobile, "#3F51B5", total, withdraw));
        mPointsGridView.setAdapter(new OptionsAdapter(this, options).setmListener(new OptionsListener() {
            @Override
            public void onOption(int pos) {
                // Routes by the tile's ID rather than its position, so reordering the list keeps
                // the routing. Only the ID 2 tile opens anything; taps on the other tiles do
                // nothing here.
                if (options.get(pos).ID == 2)
                    startActivity(new Intent(BaseActivity.this, SponsorVideos.class));
            }
        }));

        // Sends points only when a user is signed in. setValue replaces the whole points node with
        // the three current per-type totals on every call.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            UserPoints points = new UserPoints(dbHelper.getTotalSponsorPoints(TIMER_TYPE),
                    dbHelper.getTotalSponsorPoints(VIDEO_TYPE), dbHelper.getTotalSponsorPoints(APPS_TYPE));
            FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid())
                    .child("info").child("points").setValue(points);
        }
    }

    /**
     * One earning option: today's points of the type as its value, its total against the withdraw
     * limit as its progress.
     */
    private OptionsObject getOption(int id, String title, String type, String color, int withdraw) {
        return new OptionsObject(id, title, "Today : " + Constant.getFormattedNumber(dbHelper.getTodaysSponsorPoints(type)),
                R.drawable.new_logo_mobile, color, dbHelper.getTotalSponsorPoints(type), withdraw);
    }

    /**
     * True when this build is as new as the server's appversion; otherwise offers the update and
     * returns false.
     */
    public boolean checkforUpdate() {
        // Compares the server's appversion with this package's versionCode. A versionCode of 0
        // (package not found) makes any positive server version look newer. This reads
        // DashBoard.serverInfo directly, so it needs that to be set before the call.
        if (DashBoard.serverInfo.appversion <= Constant.getVersionCode())
            return true;
        PrintMsg.ShowPopUp(this, "Update Available", "A new version of " + Constant.APP_NAME + " is available, please update to continue.",
                "Update", "Later", new OnClickListener() {
                    @Override
                    public void Success() {
                        // Opens the server's shortUrl in whichever app handles a view intent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DashBoard.serverInfo.shortUrl)));
                    }

                    @Override
                    public void Failed() {
                    }
                });
        // Returns false as soon as the popup shows, before the user answers; choosing "Later"
        // changes nothing after that.
        return false;
    }

    /**
     * Records the claim just started: the server's claim points, as the timer's type.
     */
    public void ShowAutotimerads() {
        // The points come from the server's claim_point at call time. Storing the record as
        // TIMER_TYPE makes it count in the timer views and in the Claim Timer tile on the next
        // LoadPoint.
        PointsModel claim = new PointsModel("TIMER", DashBoard.serverInfo.claim_point);
        claim.TYPE = TIMER_TYPE;
        dbHelper.addADsPoints(claim);
    }

    public void setmRewardedVideoAd(RewardedVideoAd rewardedVideoAd) {
        mRewardedVideoAd = rewardedVideoAd;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRewardedVideoAd != null) mRewardedVideoAd.resume(this);
        // LoadPoint is skipped until the subclass has set mTodayPoints, so unset views are never
        // touched. After that, every return to the screen refreshes the points and resends them to
        // Firebase.
        if (mTodayPoints != null) LoadPoint();
    }

    @Override
    protected void onPause() {
        // The ad is paused here and destroyed in onDestroy before the super calls, while the
        // activity is still fully valid.
        if (mRewardedVideoAd != null) mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onSync(boolean isDataAvailable) {
        // Only a lost network is reported; a regained one does nothing here.
        if (!isDataAvailable) PrintMsg.showNetwork();
    }

    public void setadsBannerView(RelativeLayout adsBannerView) {
        this.adsBannerView = adsBannerView;
    }

    public void setmClaimNow(TextView mClaimNow) {
        this.mClaimNow = mClaimNow;
    }

    public void setmTimerShow(LinearLayout mTimerShow) {
        this.mTimerShow = mTimerShow;
    }

    public void setmTodayPoints(TextView mTodayPoints) {
        this.mTodayPoints = mTodayPoints;
    }

    public void setmTotalInAmount(TextView mTotalInAmount) {
        this.mTotalInAmount = mTotalInAmount;
    }

    public void setmTotalPoints(TextView mTotalPoints) {
        this.mTotalPoints = mTotalPoints;
    }

    public void setmPointsGridView(ExpandableGridView mPointsGridView) {
        this.mPointsGridView = mPointsGridView;
    }

    public void setmTimerTotalPoints(TextView mTimerTotalPoints) {
        this.mTimerTotalPoints = mTimerTotalPoints;
    }

    public void setmTimerTodaysPoints(TextView mTimerTodaysPoints) {
        this.mTimerTodaysPoints = mTimerTodaysPoints;
    }

    public void setmTimerProgress(CircularProgressView mTimerProgress) {
        this.mTimerProgress = mTimerProgress;
    }

    public void setmTimerInfoShow(TextView mTimerInfoShow) {
        this.mTimerInfoShow = mTimerInfoShow;
    }
}
