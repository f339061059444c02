package com.dorretor.mycoins;

import static org.junit.Assert.*;

import android.view.View;

import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Activities.SponsorVideos;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Utils.Database.DBHelper;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SponsorVideosTest extends AppTest {
    private static final String ACCOUNT = "7,u@x.com,User";

    /** Job 8: without server units the two AdMob defaults are stored and play; a reward is saved with a toast; closing finishes. */
    @Test
    public void defaultUnitsPlayAndRewardIsSaved() throws Exception {
        SponsorVideos videos = signInAndOpen(ACCOUNT, SponsorVideos.class).get();
        DBHelper db = new DBHelper(app);
        List<PointsModel> units = db.getSponsorAdUnits("SVADID");
        assertEquals(2, units.size());
        for (PointsModel unit : units) assertEquals("AdView", unit.AdsType);
        assertEquals(View.GONE, videos.findViewById(R.id.NoOfferLayer).getVisibility());

        videos.onRewarded(new RewardItem() {
            public String getType() { return "coins"; }
            public int getAmount() { return 10; }
        });
        assertEquals(10, db.getTotalSponsorPoints("SVADID"));
        assertEquals("Congratulations, You just earned 10 points", ShadowToast.getTextOfLatestToast());
        assertFalse(videos.isFinishing());
        videos.onRewardedVideoAdClosed();
        assertTrue(videos.isFinishing());
    }

    /** Job 8: a server unit that fails to load shows the no-offer panel instead of the loading view. */
    @Test
    public void failingServerUnitShowsNoOffer() throws Exception {
        signIn(pickedAccount(ACCOUNT));
        PointsModel unit = new PointsModel();
        unit.SVID = "S09";
        unit.AD_ID = "";
        unit.AdsType = "MoPub";
        (DashBoard.serverInfo = new ServerInfo()).SVADID.add(unit);
        SponsorVideos videos = Robolectric.buildActivity(SponsorVideos.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.NoOfferLayer).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.LoadingView).getVisibility());
    }
}
