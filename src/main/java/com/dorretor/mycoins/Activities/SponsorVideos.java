/*
 * Shows one rewarded video ad and stores the points it pays. On create it shows the loading layer
 * and records ad units in dbHelper under type "SVADID". These come from DashBoard.serverInfo when
 * it has entries, otherwise from two built-in AdView units. It then picks one stored unit at
 * random and loads it through the network its AdsType names: AdMob for "AdView", MoPub or
 * Leadbolt. Every network's callbacks share showModel, the chosen unit: a finished load shows the
 * video, a reward writes points for that unit, a close ends the activity, and a load or playback
 * failure swaps the loading layer for the no-offer layer.
 */
package com.dorretor.mycoins.Activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.PrintMsg;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.List;
import java.util.Set;

public class SponsorVideos extends BaseActivity implements
        RewardedVideoAdListener {

    private static final String LOCATION_CODE = "inapp";
    /**
     * Leadbolt placement name, used both to cache the module and to show it.
     */
    private static final String LOCATION_CODE_REWARD = "reward";
    private static final String TAG = SponsorVideos.class.getSimpleName();
    @BindView(R.id.LoadingView)
    LinearLayout mLoading;
    @BindView(R.id.NoOfferLayer)
    LinearLayout NoOfferLayer;
    Gson gson = new Gson();
    /**
     * AdMob rewarded ad; this activity is its listener, so the onRewarded… callbacks below report
     * on it.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Unit picked in loadRewardedVideoAd and read by every ad callback and by saveRewardPoint, so
     * it is set before any ad is requested.
     */
    private PointsModel showModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_videos);
        // Binding must come before showLoading, which touches the bound layers.
        ButterKnife.bind(this);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        MoPubRewardedVideos.initializeRewardedVideo(SponsorVideos.this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading stays visible until a video opens over it or a failure calls showNoOffer.
        showLoading();
        // Units must be stored before loadRewardedVideoAd, which reads them back from dbHelper by
        // type "SVADID".
        LoadDefaultAdUnits();
        setmRewardedVideoAd(mRewardedVideoAd);

        loadRewardedVideoAd();
    }

    /**
     * A null or empty server list falls back to the built-in units. Each server entry is copied
     * field by field into a new model tagged "SVADID". A Leadbolt entry also starts an AppTracker
     * session with its AD_ID, enables auto-caching and preloads native ads. Without server
     * entries, two AdView units, D01 and D02, are stored with no AdsName, so the later pick has
     * AdMob units to choose from.
     */
    private void LoadDefaultAdUnits() {
        if (DashBoard.serverInfo != null && DashBoard.serverInfo.SVADID != null && !DashBoard.serverInfo.SVADID.isEmpty()) {
            PrintMsg.setLog(null, "Showing Ads from Server IDs");
            for (PointsModel video : DashBoard.serverInfo.SVADID) {
                PointsModel mod = new PointsModel();
                mod.SVID = video.SVID;
                mod.AD_ID = video.AD_ID;
                mod.AdsType = video.AdsType;
                mod.AdsName = video.AdsName;
                if (mod.AdsType.equals("Leadbolt")) {
                    AppTracker.startSession(getApplicationContext(), mod.AD_ID);
                    AppTracker.autoCacheEnabled();
                    AppTracker.loadNativeAds();
                }
                mod.TYPE = "SVADID";
                dbHelper.addADUnits(mod);
            }

        } else {
            PrintMsg.setLog(null, "Showing Ads from Locals IDs");
            PointsModel mod = new PointsModel();
            mod.SVID = "D01";
            mod.AD_ID = "YOUR_ADMOB_REWARDED_UNIT_ID_1";
            mod.AdsType = "AdView";
            mod.TYPE = "SVADID";
            dbHelper.addADUnits(mod);


            mod = new PointsModel();
            mod.SVID = "D02";
            mod.AdsType = "AdView";
            mod.AD_ID = "YOUR_ADMOB_REWARDED_UNIT_ID_2";
            mod.TYPE = "SVADID";
            dbHelper.addADUnits(mod);

        }
    }

    private void loadRewardedVideoAd() {
        List<PointsModel> videolist = dbHelper.getSponsorAdUnits("SVADID");
        // The unit is chosen by random.nextInt over the list size; with only D01 and D02 stored,
        // the size is 2 and either unit can be picked.
        showModel = videolist.get(random.nextInt(videolist.size()));
        PrintMsg.setLog(null, "Ads Model : " + gson.toJson(showModel));
        if (showModel != null) {
            // AdsType chooses the network; any type other than these three requests no ad and
            // leaves the loading layer showing.
            if (showModel.AdsType.equals("AdView")) {
                PrintMsg.debugToast("In Adview Ads " + showModel.AdsName);
                AdRequest adRequest;
                // In debug builds the request names a test device, so AdMob serves test ads to it.
                if (Constant.DEBUG) {
                    adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                PrintMsg.setLog(SponsorVideos.this, "Ad ID : " + showModel.AD_ID);
                // Load, reward and close results arrive through this activity's
                // RewardedVideoAdListener methods below.
                mRewardedVideoAd.loadAd(showModel.AD_ID, adRequest);
            } else if (showModel.AdsType.equals("MoPub")) {
                PrintMsg.debugToast("MoPub Ads : " + showModel.AdsName);
                PrintMsg.setLog(null, "MoPub Ads : " + showModel.AdsName);
                // The listener is set before loadRewardedVideo so the load result reaches it, and
                // a successful load shows the video straight away.
                MoPubRewardedVideos
                        .setRewardedVideoListener(new MoPubRewardedVideoListener() {
                            @Override
                            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoLoadSuccess : " + showModel.AdsName);
                                MoPubRewardedVideos.showRewardedVideo(adUnitId);
                            }

                            @Override
                            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                                PrintMsg.debugToast("Rewards Points Failed : " + adUnitId + "\n Error" + errorCode.toString());
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoLoadFailure : " + showModel.AdsName + "\n Error" + errorCode.toString());
                                showNoOffer();
                            }

                            @Override
                            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoStarted : " + showModel.AdsName);
                            }

                            @Override
                            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                                PrintMsg.debugToast("Rewards Points Failed : " + adUnitId + "\n Error" + errorCode.toString());
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoPlaybackError : " + errorCode.toString());
                                showNoOffer();
                            }

                            @Override
                            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoClicked : " + showModel.AdsName);
                            }

                            // Closing ends the activity whether or not a reward was paid.
                            @Override
                            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoClosed : " + showModel.AdsName);
                                finish();
                            }

                            @Override
                            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                                PrintMsg.setLog(null, "MoPub Ads : onRewardedVideoCompleted : " + showModel.AdsName);
                                if (reward.isSuccessful()) {
                                    saveRewardPoint(reward.getAmount());
                                }
                            }
                        });
                MoPubRewardedVideos.loadRewardedVideo(showModel.AD_ID);

            } else if (showModel.AdsType.equals("Leadbolt")) {
                PrintMsg.debugToast("Leadbolt Ads : " + showModel.AdsName);
                // Any earlier module is destroyed before a fresh one is cached for the reward
                // placement.
                AppTracker.destroyModule();
                AppTracker.loadModuleToCache(getApplicationContext(), LOCATION_CODE_REWARD);
                AppTracker.setModuleListener(new AppModuleListener() {
                    @Override
                    public void onModuleClosed(String location, boolean value) {
                        PrintMsg.setLog(null, "Leadbolt Ads : onModuleClosed : " + showModel.AdsName);
                    }

                    @Override
                    public void onModuleLoaded(String location) {
                        PrintMsg.setLog(null, "Leadbolt Ads : onModuleLoaded : " + showModel.AdsName);
                    }

                    @Override
                    public void onModuleClicked(String location) {
                        PrintMsg.setLog(null, "Leadbolt Ads : onModuleClicked : " + showModel.AdsName);
                    }

                    // Once cached, the module is shown at the same placement. No Leadbolt callback
                    // saves points or finishes the activity; only a failure changes the screen.
                    @Override
                    public void onModuleCached(String location) {
                        PrintMsg.setLog(null, "Leadbolt Ads : onModuleCached : " + showModel.AdsName + "\n" + location);
                        AppTracker.loadModule(getApplicationContext(), LOCATION_CODE_REWARD);
                    }

                    @Override
                    public void onModuleFailed(String location, String reason, boolean value) {
                        PrintMsg.setLog(null, "Leadbolt Ads : onModuleFailed : " + showModel.AdsName + "Error : \n" + location + ",\n" + reason);
                        showNoOffer();
                    }
                });

            }
        }
    }

    /**
     * Records the amount against the shown unit's SVID and TYPE through dbHelper, then tells the
     * user. For example, an AdMob reward of 10 on unit D01 stores SVID D01, TYPE SVADID and
     * RewardPoints 10.
     */
    private void saveRewardPoint(int amount) {
        PointsModel savemod = new PointsModel();
        savemod.SVID = showModel.SVID;
        savemod.TYPE = showModel.TYPE;
        savemod.RewardPoints = amount;
        dbHelper.addADsPoints(savemod);
        PrintMsg.ShowToast("Congratulations, You just earned " + savemod.RewardPoints + " points", PrintMsg.SUCCESS);
    }

    /**
     * Runs when the AdMob load finishes; isLoaded guards the call to show.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Closing ends the activity, as in the MoPub path.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        finish();
    }

    /**
     * AdMob reward: points are skipped only when no unit was chosen, but the amount is logged
     * either way.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (showModel != null) {
            saveRewardPoint(rewardItem.getAmount());
        }
        PrintMsg.setLog(null, TAG + "onRewarded : " + rewardItem.getType() + " : " + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Every AdMob error code leads to the no-offer layer; the code itself is not checked.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        showNoOffer();
    }

    /**
     * showNoOffer and showLoading each leave exactly one of the two layers visible.
     */
    private void showNoOffer() {
        NoOfferLayer.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        NoOfferLayer.setVisibility(View.GONE);
    }
}
