/*
 * Robolectric test of the ad-unit editor that is opened from the settings screen. The test signs
 * in, taps the sponsor-video button on AppSettings and builds AddAds from the intent that button
 * started. It then adds and removes rows and follows the edited list to two places: the encrypted
 * "appinfo" cache, written when Back is pressed, and the database path appinfo/1001/SVADID,
 * written when Save is tapped on the still-open settings screen.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.AddAds;
import com.dorretor.mycoins.Activities.AppSettings;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class AddAdsTest extends AppTest {

    /** The SVADID list, Missing info, add, remove, Back caches it and Save sends it. */
    @Test
    public void editsAdUnitsThatSaveSends() throws Exception {
        AppSettings settings = signInAndOpen(AppSettingsTest.SETTINGS_ADMIN, AppSettings.class).get();
        settings.findViewById(R.id.addSVideoAds).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals("SVADID", open.getStringExtra("appadstype"));
        AddAds ads = Robolectric.buildActivity(AddAds.class, open).setup().get();
        ListView list = ads.findViewById(R.id.AdsListView);
        // The two rows come from the starting appinfo; the sponsor-video-unit-1 row is at index 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("sponsor-video-unit-1", adUnitShown(list, 0));
        TextView name = ads.findViewById(R.id.adunitname), id = ads.findViewById(R.id.adunitid);
        name.setText("New");
        id.setText("new-unit");
        ads.findViewById(R.id.Submit).performClick();
        // The ad type is still empty at this point, so Submit is refused even though the name and
        // id are filled in.
        assertEquals("Missing info", getTextOfLatestToast());
        ((TextView) ads.findViewById(R.id.adtype)).setText("AdView");
        ads.findViewById(R.id.Submit).performClick();
        // A new unit is appended after the two existing rows, so it lands at index 2.
        assertEquals("new-unit", adUnitShown(list, 2));
        // The name and id texts join to "New", so after a successful add the id field is cleared
        // and the name field keeps its text.
        assertEquals("New", name.getText() + "" + id.getText());
        // Removing row 0 shifts every row up by one: the list becomes [unit-2, new-unit].
        list.getAdapter().getView(0, null, list).findViewById(R.id.removeAdunit).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("sponsor-video-unit-2", adUnitShown(list, 0));

        ads.onBackPressed();
        assertTrue(ads.isFinishing());
        List<PointsModel> cached = new Gson().fromJson(CoinsApplication.encryPreferences.getString("appinfo", null), ServerInfo.class).SVADID;
        // Index 1 holds new-unit because row 0 was removed before Back cached the list.
        assertEquals("new-unit", cached.get(1).AD_ID);
        settings.findViewById(R.id.SaveInfo).performClick();
        List<?> sent = (List<?>) AppSettingsTest.settingsDbValue("appinfo/1001/SVADID");
        assertEquals(2, sent.size());
        assertEquals("new-unit", ((Map<?, ?>) sent.get(1)).get("AD_ID"));
    }

    /**
     * Builds the row view fresh, with a null convertView, and reads its AdUnitKey text.
     */
    private static String adUnitShown(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.AdUnitKey)).getText().toString();
    }
}
