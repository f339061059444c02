/*
 * Drives DashBoard under Robolectric to check its share panel, its earning-options grid and its
 * reaction to losing the network, each test first signing in through the AppTest helpers.
 * shareRows opens the panel and collects its TextViews through texts, and titles joins their texts
 * into one string for single assertions. Each started activity is read back from the activity's
 * shadow, so every getNextStartedActivity call consumes the next intent in launch order.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Activities.SponsorVideos;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Utils.Database.DBHelper;
import com.dorretor.mycoins.Utils.Share.FlipShareView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ShareAndOptionsTest extends AppTest {
    /**
     * All tests here sign in with the same account string, so they all run as the same user.
     */
    private static final String ACCOUNT = "7,u@x.com,User";

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each call clicks ShareView again and reads the view last added to android.R.id.content,
     * taking that newest child to be the panel; anything attached after it would be read instead.
     */
    private static List<TextView> shareRows(Activity a) {
        a.findViewById(R.id.ShareView).performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        List<TextView> rows = new ArrayList<>();
        texts(content.getChildAt(content.getChildCount() - 1), rows);
        return rows;
    }

    /**
     * Pre-order walk: a view is added before its children, so the list follows layout order and
     * each row's title comes in panel order.
     */
    private static void texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Every title gets a trailing ';', so an empty list gives "" and a lone More row gives
     * "More;".
     */
    private static String titles(List<TextView> rows) {
        String s = "";
        for (TextView t : rows) s += t.getText() + ";";
        return s;
    }

    /** Share lists the installed apps and More; an app gets the short URL, More the chooser, a tap outside closes. */
    @Test
    public void shareOffersInstalledAppsAndMore() throws Exception {
        DashBoard board = signInAndOpen(ACCOUNT, DashBoard.class).get();
        List<TextView> rows = shareRows(board);
        // With no extra app installed, More is the only row.
        assertEquals("More;", titles(rows));
        // The row's third ancestor is the panel itself, and clicking it outside any row must
        // dismiss it, which detaches it from its parent.
        View panel = (View) rows.get(0).getParent().getParent().getParent();
        assertTrue(panel instanceof FlipShareView);
        panel.performClick();
        assertNull(panel.getParent());

        installWhatsApp();
        // A new DashBoard is built after the install so that its panel is made while WhatsApp is
        // present.
        board = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        rows = shareRows(board);
        assertEquals("WhatsApp;More;", titles(rows));
        ((View) rows.get(0).getParent()).performClick();
        // The click went to the row's parent, the row container; it must start a direct
        // ACTION_SEND to com.whatsapp whose text ends with the server's short URL on its own line.
        Intent sent = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + DashBoard.serverInfo.shortUrl));
        ((View) shareRows(board).get(1).getParent()).performClick();
        // shareRows opens the panel anew, and row 1 (More) starts a chooser rather than a direct
        // send.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(board).getNextStartedActivity().getAction());
    }

    /** Started offline, before appinfo has loaded, an app and More share the app's link. */
    @Test
    public void shareBeforeAppInfoLoads() throws Exception {
        signIn(pickedAccount(ACCOUNT));
        // Going offline before the dashboard starts keeps appinfo from loading, so both share
        // paths must fall back to the Play Store link.
        goOffline();
        installWhatsApp();
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        String link = "\nhttps://play.google.com/store/apps/details?id=com.dorretor.mycoins";
        ((View) shareRows(board).get(0).getParent()).performClick();
        assertTrue(shadowOf(board).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        ((View) shareRows(board).get(1).getParent()).performClick();
        Intent chooser = shadowOf(board).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, so the text is read from that inner
        // intent.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    /**
     * Registers com.whatsapp.Main with a MAIN/LAUNCHER filter in the shadow package manager, so
     * the device reports it as a launchable app.
     */
    private void installWhatsApp() {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
    }

    /** The grid shows each earning option with its points and progress; the Sponsor Videos row opens SponsorVideos. */
    @Test
    public void optionsGridShowsProgressAndOpensSponsorVideos() throws Exception {
        signIn(pickedAccount(ACCOUNT));
        // Stores 40 points for unit S01 under type SVADID before the dashboard opens, so the
        // Sponsor Videos row must show them.
        PointsModel reward = new PointsModel("S01", 40);
        reward.TYPE = "SVADID";
        new DBHelper(app).addADsPoints(reward);
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        // Clears the intents started during setup, so the later null check sees only the click on
        // row 0.
        shadowOf(board).clearNextStartedActivities();
        GridView grid = board.findViewById(R.id.OptionsGridView);
        assertEquals(3, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(1, null, grid);
        idleFor(600);
        assertEquals("Sponsor Videos", text(row, R.id.view_title));
        assertEquals("Today : 40", text(row, R.id.view_value));
        ProgressBar progress = row.findViewById(R.id.progressbar);
        // Max 5000 with progress 40 matches the stored reward; row 2 shows the same 40 against
        // 5,000 written with a grouping comma.
        assertEquals(5000, progress.getMax());
        assertEquals(40, progress.getProgress());
        assertEquals("40 / 5,000", text(grid.getAdapter().getView(2, null, grid), R.id.view_value));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.OptionLayer).performClick();
        // Row 0's click must start nothing; only the Sponsor Videos row opens an activity.
        assertNull(shadowOf(board).getNextStartedActivity());
        row.findViewById(R.id.OptionLayer).performClick();
        assertEquals(SponsorVideos.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    /** Losing the network on the dashboard shows the network toast through onSync. */
    @Test
    public void networkLossOnDashboardShowsToast() throws Exception {
        signInAndOpen(ACCOUNT, DashBoard.class);
        goOffline();
        // The dashboard is still open while offline; the CONNECTIVITY_ACTION broadcast reaches its
        // receiver, and idle() runs the work it posts before the toast is read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("Sorry Internet not Avaliable,\nPlease check your connectivity..", ShadowToast.getTextOfLatestToast());
    }
}
