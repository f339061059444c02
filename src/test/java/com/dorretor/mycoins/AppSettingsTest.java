/*
 * Robolectric tests of the admin settings screen against the database node appinfo/1001. One test
 * edits the timers and the withdraw limit, saves them, and reads them back from the database. A
 * second test checks the empty-field warnings when appinfo is missing. A third test drives the
 * tax-slab dialog through its validation messages, resets the slabs, and reloads them.
 * settingsDbValue is the shared read-back helper, and it relies on looper idling so that pending
 * writes and callbacks have completed first.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.AddAds;
import com.dorretor.mycoins.Activities.AppSettings;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.google.firebase.database.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class AppSettingsTest extends AppTest {
    /**
     * An "id,email,name" string for pickedAccount; its id 1001 is the uid that the appinfo/<uid>
     * paths use.
     */
    static final String SETTINGS_ADMIN = ADMIN + ",admin@example.com,Coins Admin";

    /**
     * The first idle flushes pending writes, and the second lets the single-value listener run.
     * The one-element array lets the anonymous listener hand back its result. The method returns
     * null when the node is absent or the read is cancelled.
     */
    static Object settingsDbValue(String path) {
        idle();
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { out[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        return out[0];
    }

    /** The fields show appinfo, Save writes appinfo/<uid>, offline Save warns; closed, the screen stops following appinfo. */
    @Test
    public void loadsAndSavesAppInfo() throws Exception {
        ActivityController<AppSettings> screen = signInAndOpen(SETTINGS_ADMIN, AppSettings.class);
        AppSettings s = screen.get();
        TextView dTimer = s.findViewById(R.id.dTimer), autoTimer = s.findViewById(R.id.autoTimer), wdLimit = s.findViewById(R.id.wdLimit);
        // 30, 10 and 5000 are the starting default_timer, auto_timer and min_withdraw values in
        // appinfo.
        assertEquals("30 10 5000", dTimer.getText() + " " + autoTimer.getText() + " " + wdLimit.getText());
        dTimer.setText("45");
        autoTimer.setText("15");
        wdLimit.setText("7000");
        s.findViewById(R.id.SaveInfo).performClick();
        idle();
        assertEquals("Successfully Updated", getTextOfLatestToast());
        Map<?, ?> info = (Map<?, ?>) settingsDbValue("appinfo/1001");
        assertEquals("45 15 7000", info.get("default_timer") + " " + info.get("auto_timer") + " " + info.get("min_withdraw"));
        goOffline();
        s.findViewById(R.id.SaveInfo).performClick();
        // With no active network, Save stops at the connectivity check and shows this toast
        // instead of writing.
        assertEquals("Sorry Internet not Avaliable,\nPlease check your connectivity..", getTextOfLatestToast());
        screen.destroy();
        // The screen is destroyed, so this server change must not reach the field; the field
        // staying "15" shows the screen stopped listening to appinfo.
        FirebaseDatabase.getInstance().getReference().child("appinfo/1001/auto_timer").setValue(20);
        idle();
        assertEquals("15", autoTimer.getText().toString());
    }

    /** With appinfo empty: Save warns of each empty number and writes nothing; the ad list opens empty; Save then writes appinfo/<uid>. */
    @Test
    public void saveWarnsOfEmptyNumbersAndWorksWithoutAppInfo() throws Exception {
        FirebaseDatabase.getInstance().getReference().child("appinfo").setValue(null);
        AppSettings s = signInAndOpen(SETTINGS_ADMIN, AppSettings.class).get();
        int[] ids = {R.id.autoTimer, R.id.dTimer, R.id.wdLimit};
        String[] warnings = {"Enter Auto Timer", "Enter Default Timer", "Enter WithDraw Limit"};
        // Each pass blanks a single field while the others hold "1", so every pass must show
        // exactly that field's warning; the field is set back to "1" before the next pass.
        for (int i = 0; i < 3; i++) {
            ((TextView) s.findViewById(ids[i])).setText("");
            s.findViewById(R.id.SaveInfo).performClick();
            assertEquals(warnings[i], getTextOfLatestToast());
            ((TextView) s.findViewById(ids[i])).setText("1");
        }
        // None of the refused saves wrote anything, so appinfo is still absent.
        assertNull(settingsDbValue("appinfo"));
        s.findViewById(R.id.addSVideoAds).performClick();
        ListView ads = Robolectric.buildActivity(AddAds.class, shadowOf(s).getNextStartedActivity()).setup().get().findViewById(R.id.AdsListView);
        // With no appinfo there is no SVADID list, and the editor opens with zero rows.
        assertEquals(0, ads.getAdapter().getCount());
        s.findViewById(R.id.SaveInfo).performClick();
        idle();
        assertEquals("Successfully Updated", getTextOfLatestToast());
        // The database returns whole numbers as Long, so the "1" that was typed reads back as 1L.
        assertEquals(1L, settingsDbValue("appinfo/1001/auto_timer"));
    }

    /** Add with its result codes, the slab rows, Reset after the confirm popup; reopened, the saved slabs show from appinfo. */
    @Test
    public void addsListsAndResetsTaxSlabs() throws Exception {
        AppSettings s = signInAndOpen(SETTINGS_ADMIN, AppSettings.class).get();
        Dialog d = slabDialog(s, "1500", "0");
        TextView min = d.findViewById(R.id.minAmt), max = d.findViewById(R.id.maxAmt);
        // The first slab's minimum is fixed at 0 and its field is disabled, and the maximum is
        // shown with grouping (1500 becomes "1,500").
        assertEquals("0 1,500 false", min.getText() + " " + max.getText() + " " + min.isEnabled());
        slabOk(d, "Added Successfully");
        assertFalse(d.isShowing());
        // The next slab starts where the last one ended, so its minimum is prefilled as 1,500.
        d = slabDialog(s, "1500", "10");
        max = d.findViewById(R.id.maxAmt);
        assertEquals("1,500", ((TextView) d.findViewById(R.id.minAmt)).getText().toString());
        // A maximum equal to the minimum (1500 and 1500) is refused first; a lower maximum (900)
        // gets the next message.
        slabOk(d, "Min and Max cannot be same");
        max.setText("900");
        slabOk(d, "Max should be greater than min value");
        max.setText("3000");
        slabOk(d, "Added Successfully");
        ListView list = s.findViewById(R.id.mListView);
        // A 0 percent slab shows as "Nill".
        assertEquals("Total income does\nnot exceed $1,500/- Nill", slabRow(list, 0));
        String saved = slabRow(list, 1);
        assertEquals("Total income exceeds\n$1,500/- but does\nnot exceed $3,000/- 10 %", saved);
        s.findViewById(R.id.SaveInfo).performClick();
        idle();
        // Reset only clears the slabs after the positive button of the confirm popup is tapped.
        s.findViewById(R.id.RemoveTaxSlabs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Reset also removes the local TAX_SLAB copy from the encrypted preferences.
        assertNull(CoinsApplication.encryPreferences.getString("TAX_SLAB", null));
        // The local copy is gone, but Save stored the slabs in appinfo, so a new screen shows them
        // again after the database callback runs.
        list = Robolectric.buildActivity(AppSettings.class).setup().get().findViewById(R.id.mListView);
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(saved, slabRow(list, 1));
    }

    /**
     * Opens the add-slab dialog and fills in only the maximum and percent fields; the minimum is
     * left as the dialog prefilled it.
     */
    private static Dialog slabDialog(AppSettings s, String max, String percent) {
        s.findViewById(R.id.AddTaxSlab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.maxAmt)).setText(max);
        ((TextView) d.findViewById(R.id.taxPercentage)).setText(percent);
        return d;
    }

    /**
     * Taps OK and checks the toast that answered it.
     */
    private static void slabOk(Dialog d, String toast) {
        d.findViewById(R.id.dialogButtonOk).performClick();
        assertEquals(toast, getTextOfLatestToast());
    }

    /**
     * Returns the row's title and percent joined by one space, as the asserts above expect.
     */
    private static String slabRow(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.tabTitle)).getText() + " " + ((TextView) v.findViewById(R.id.tabPerc)).getText();
    }
}
