/*
 * Checks how SponsorVideos fills the local sponsor-unit table, from appinfo or from
 * DashBoard.serverInfo, and how its no-offer and loading views react to a unit that loads or
 * fails. Rewards are fed straight into the activity's listener methods, because RewardedVideoAd
 * here never calls onRewarded itself.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Activities.SponsorVideos;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Utils.Database.DBHelper;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SponsorVideosTest extends AppTest {
    private static final String ACCOUNT = "7,u@x.com,User";

    /** With appinfo's SVADID empty the two AdMob defaults are stored and play; a reward is saved with a toast and shows on the dashboard on return; closing finishes. */
    @Test
    public void defaultUnitsPlayAndRewardIsSaved() throws Exception {
        // An empty list under appinfo/1001/SVADID leaves no server units, so the activity must
        // store the two AdMob defaults.
        FirebaseDatabase.getInstance().getReference().child("appinfo/1001/SVADID").setValue(new ArrayList<>());
        // The dashboard is paused, not destroyed, so resuming it later shows whether the reward
        // reached it.
        ActivityController<DashBoard> board = signInAndOpen(ACCOUNT, DashBoard.class).pause();
        SponsorVideos videos = Robolectric.buildActivity(SponsorVideos.class).setup().get();
        DBHelper db = new DBHelper(app);
        List<PointsModel> units = db.getSponsorAdUnits("SVADID");
        assertEquals(2, units.size());
        for (PointsModel unit : units) assertEquals("AdView", unit.AdsType);
        assertEquals(View.GONE, videos.findViewById(R.id.NoOfferLayer).getVisibility());

        // A reward of 10 is delivered by hand; it must be stored under SVADID and announced with a
        // toast.
        videos.onRewarded(new RewardItem() {
            public String getType() { return "coins"; }
            public int getAmount() { return 10; }
        });
        assertEquals(10, db.getTotalSponsorPoints("SVADID"));
        assertEquals("Congratulations, You just earned 10 points", ShadowToast.getTextOfLatestToast());
        // The reward alone does not finish the activity; only closing the ad does.
        assertFalse(videos.isFinishing());
        videos.onRewardedVideoAdClosed();
        assertTrue(videos.isFinishing());
        GridView grid = board.resume().get().findViewById(R.id.OptionsGridView);
        // After resume both the OV_tod_value field and grid row 1 show the 10 points.
        assertEquals("10", ((TextView) board.get().findViewById(R.id.OV_tod_value)).getText().toString());
        assertEquals("Today : 10", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.view_value)).getText().toString());
    }

    /** A server unit that fails to load (MoPub, Leadbolt) shows the no-offer panel instead of the loading view; a MoPub unit that loads plays. */
    @Test
    public void serverUnitsPlayOrShowNoOffer() throws Exception {
        signIn(pickedAccount(ACCOUNT));
        // Each pair is an ad network and a unit id; the test expects an empty id to fail to load
        // and a non-empty id to load.
        String[][] units = {{"MoPub", ""}, {"Leadbolt", ""}, {"MoPub", "mopub-unit"}};
        for (String[] u : units) {
            new DBHelper(app).deleteCreateTables();
            PointsModel unit = new PointsModel();
            unit.SVID = "S09";
            unit.AD_ID = u[1];
            unit.AdsType = u[0];
            (DashBoard.serverInfo = new ServerInfo()).SVADID.add(unit);
            SponsorVideos videos = Robolectric.buildActivity(SponsorVideos.class).setup().get();
            idle();
            boolean fails = u[1].isEmpty();
            // The network name is the assertion message, so a failure names the unit; the no-offer
            // and loading views must always show opposite states.
            assertEquals(u[0], fails ? View.VISIBLE : View.GONE, videos.findViewById(R.id.NoOfferLayer).getVisibility());
            assertEquals(u[0], fails ? View.GONE : View.VISIBLE, videos.findViewById(R.id.LoadingView).getVisibility());
        }
    }
}
