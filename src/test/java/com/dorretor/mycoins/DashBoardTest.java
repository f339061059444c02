/*
 * Robolectric tests of the main dashboard, which draws on three sources: local points in DBHelper,
 * the appinfo/1001 node it follows live, and the claim timer it keeps in the encrypted
 * preferences. The tests seed points, sign in, open the board, and then tap the claim button. They
 * check what the claim records and schedules, how the board resumes a running timer when it is
 * built again, and how a server stop, a newer app version or a missing network refuses the claim.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Activities.UserSettings;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Notifications.TimeClaimNotification;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.Database.DBHelper;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

public class DashBoardTest extends AppTest {
    private static final String ACCOUNT = ADMIN + ",admin@example.com,Coins Admin";
    /**
     * Thirty minutes in milliseconds; the starting appinfo has a default_timer of 30.
     */
    private static final int TIMER_MS = 30 * 60000;

    /** Stored points, the claim block and options rows show; appinfo is cached; Settings opens UserSettings; closed, the dashboard stops following appinfo. */
    @Test
    public void showsPointsCachesAppInfoAndOpensSettings() throws Exception {
        // STADID gets 40 points and SVADID gets 25; both rows are stored before the board opens so
        // that its first load shows them.
        for (String type : new String[]{"STADID", "SVADID"}) {
            PointsModel points = new PointsModel("X", type.equals("STADID") ? 40 : 25);
            points.TYPE = type;
            new DBHelper(app).addADsPoints(points);
        }
        ActivityController<DashBoard> screen = signInAndOpen(ACCOUNT, DashBoard.class);
        DashBoard board = screen.get();
        // Today and total are both 40+25=65, and the amount shows the same number with a "$"
        // prefix.
        assertEquals("65", text(board, R.id.OV_tod_value));
        assertEquals("65", text(board, R.id.OV_tot_value));
        assertEquals("$65", text(board, R.id.OV_amt_value));
        // The timer fields count only the STADID points, which are 40.
        assertEquals("40", text(board, R.id.OV_timer_today_value));
        assertEquals("40", text(board, R.id.OV_timer_value));
        GridView grid = board.findViewById(R.id.OptionsGridView);
        // Title and value pairs, one pair per grid row; "65 / 5,000" is the total against the
        // starting min_withdraw of 5000.
        String[] rows = {"Claim Timer", "Today : 40", "Sponsor Videos", "Today : 25", "Withdraw", "65 / 5,000"};
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            assertEquals(rows[2 * i], text(row, R.id.view_title));
            assertEquals(rows[2 * i + 1], text(row, R.id.view_value));
        }
        ServerInfo cached = new Gson().fromJson(CoinsApplication.encryPreferences.getString("appinfo", null), ServerInfo.class);
        assertEquals("sponsor-video-unit-1", cached.SVADID.get(0).AD_ID);
        // The board also keeps the parsed appinfo in the static serverInfo; the starting
        // auto_timer is 10.
        assertEquals(10, DashBoard.serverInfo.auto_timer);
        board.findViewById(R.id.SettingsView).performClick();
        assertEquals(UserSettings.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();
        // The board is destroyed, so a newer appversion must not raise an update dialog.
        setServer("appversion", 2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Claim stores the timer, records the points, schedules the notification, resumes on reopening and reloads the points at the end. */
    @Test
    public void claimRunsTimerNotifiesResumesAndReloads() throws Exception {
        // Set before the board opens; the claim below then leads to notification id 1.
        CoinsApplication.encryPreferences.edit().putInt("user_info_notification", 1).apply();
        DashBoard board = signInAndOpen(ACCOUNT, DashBoard.class).get();
        board.findViewById(R.id.OV_claim_now).performClick();
        // Both times are stored as "dd-MM-yyyy HH:mm:ss" strings, and they are exactly TIMER_MS
        // apart.
        String start = CoinsApplication.encryPreferences.getString("TIMER_START", "");
        String end = CoinsApplication.encryPreferences.getString("TIMER_END", "");
        SimpleDateFormat form = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        assertTrue(start.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(TIMER_MS, form.parse(end).getTime() - form.parse(start).getTime());
        // The claim records 100 STADID points as soon as it starts.
        assertEquals(100, timerPoints());
        assertEquals(View.GONE, board.findViewById(R.id.OV_claim_now).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.TimerShow).getVisibility());

        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The test clock does not move between the claim and this check, so the alarm time equals
        // now plus thirty minutes exactly.
        assertEquals(SystemClock.elapsedRealtime() + TIMER_MS, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TimeClaimNotification.class.getName(), fired.getComponent().getClassName());
        // The receiver is called directly with the saved intent, and the notification it posts
        // opens SplashScreen.
        new TimeClaimNotification().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());

        // The reopened board reads the stored timer, which has not yet run out, so the claim
        // button stays hidden.
        DashBoard again = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        View claim = again.findViewById(R.id.OV_claim_now);
        assertEquals(View.GONE, claim.getVisibility());
        // A click on the hidden button must not claim again; the points stay at 100.
        claim.performClick();
        assertEquals(100, timerPoints());
        // Moving the clock past the timer's end brings the button back and reloads the total to
        // 100.
        idleFor(TIMER_MS);
        assertEquals(View.VISIBLE, claim.getVisibility());
        assertEquals("100", text(again, R.id.OV_tot_value));
    }

    /** A server stop, an older app version and no network each refuse the claim with their message. */
    @Test
    public void claimRefusedOnServerStopUpdateAndOffline() throws Exception {
        // With isStopClick set, a claim shows the server's isStopMsg as a toast.
        setServer("isStopClick", true);
        setServer("isStopMsg", "Back at noon");
        View claim = signInAndOpen(ACCOUNT, DashBoard.class).get().findViewById(R.id.OV_claim_now);
        claim.performClick();
        assertEquals("Back at noon", ShadowToast.getTextOfLatestToast());

        setServer("isStopClick", false);
        setServer("appversion", 2);
        // The open board reacts to the appversion change with its own dialog, which is dismissed
        // so that the next dialog found comes from the claim.
        ShadowDialog.getLatestDialog().dismiss();
        claim.performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update Available", text(update.getWindow().getDecorView(), R.id.dialog_title));

        // The version is back to 1, so only the network check is left to refuse the claim; nothing
        // is recorded and the button stays visible.
        setServer("appversion", 1);
        goOffline();
        claim.performClick();
        assertEquals("Sorry Internet not Avaliable,\nPlease check your connectivity..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, timerPoints());
        assertEquals(View.VISIBLE, claim.getVisibility());
    }

    private void setServer(String key, Object value) {
        // Writes under the default account's appinfo node, and the idle lets an open board's
        // listener see the change.
        FirebaseDatabase.getInstance().getReference().child("appinfo/" + ADMIN + "/" + key).setValue(value);
        idle();
    }

    private int timerPoints() {
        // The total of the STADID points, which are the points the claim timer records.
        return new DBHelper(app).getTotalSponsorPoints("STADID");
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The view must be a TextView; any other view throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
