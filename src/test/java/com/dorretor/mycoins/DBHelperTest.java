/*
 * Checks DBHelper's local tables: ad units stored without duplicate AD_IDs and filtered by type,
 * point sums for today and in total, overall and for one type, points restored under a past date,
 * and deleteCreateTables emptying both tables.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Utils.Database.DBHelper;

import org.junit.Test;

public class DBHelperTest extends AppTest {

    /**
     * The "v1" label is the same in every row; only type, AD_ID and points vary between rows.
     */
    private static PointsModel dbRow(String type, String adId, int points) {
        PointsModel p = new PointsModel("v1", points);
        p.TYPE = type;
        p.AD_ID = adId;
        return p;
    }

    private static String dbSums(DBHelper db) {
        return db.getTodaysPoints() + " " + db.getTotalPoints() + " "
                + db.getTodaysSponsorPoints("Video") + " " + db.getTotalSponsorPoints("Video");
    }

    /** Ad units dedup by AD_ID and filter by type; day/total sums per type; restore; wipe. */
    @Test
    public void storesAdUnitsAndSumsPoints() {
        DBHelper db = new DBHelper(app);
        assertEquals("0 0 0 0", dbSums(db));
        db.addADUnits(dbRow("Video", "ad1", 0));
        // A second unit with the same AD_ID is not stored again, so the Video list keeps one row.
        db.addADUnits(dbRow("Video", "ad1", 0));
        db.addADUnits(dbRow("Offer", "ad2", 0));
        assertEquals(1, db.getSponsorAdUnits("Video").size());
        assertEquals("ad1", db.getSponsorAdUnits("Video").get(0).AD_ID);

        db.addADsPoints(dbRow("Video", null, 10));
        db.addADsPoints(dbRow("Offer", null, 20));
        // The restored row carries a past date, so it counts in the totals but not in today's
        // sums.
        db.restorePoints(dbRow("Video", null, 5), "01-01-2020");
        // Today 10+20=30, total 30+5=35, Video today 10, Video total 10+5=15.
        assertEquals("30 35 10 15", dbSums(db));

        db.deleteCreateTables();
        assertEquals("0 0 0 0", dbSums(db));
        assertTrue(db.getSponsorAdUnits("Offer").isEmpty());
    }
}
