/*
 * Base class for the Robolectric tests. The @Before method resets the shared static state
 * (database, auth, DashBoard.serverInfo, encrypted preferences) before every test. The helpers
 * drive the main looper, simulate being offline, and sign in through the manifest's launcher
 * activity. signIn answers the account picker that the splash screen starts, and signInAndOpen
 * then builds the screen under test on top of that signed-in state.
 */
package com.dorretor.mycoins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.EncryptedPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts each test from the server's data, signed out, with empty preferences, as the app
 * starts on a phone: CoinsApplication first, then the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The uid of the default test account, and the key under appinfo that the tests read and
     * write.
     */
    protected static final String ADMIN = "1001";
    protected Context app;

    @Before
    public void startFresh() {
        app = RuntimeEnvironment.getApplication();
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        // serverInfo is static, so without this a screen could start with the appinfo from the
        // previous test.
        DashBoard.serverInfo = null;
        // The preferences are a process-wide static that outlives one test's application.
        CoinsApplication.encryPreferences = new EncryptedPreferences.Builder(app)
                .withEncryptionPassword("YOUR_ENCRYPTION_PASSWORD").build();
    }

    /**
     * Runs every task already queued on the main looper without moving the clock forward; delayed
     * tasks stay queued.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock forward by millis and runs every task that falls due within that time.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A null active network makes the app's connectivity checks report that it is offline.
     */
    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The account picker's answer for an account "id,email,name". */
    protected static Intent pickedAccount(String account) {
        // The limit of 3 keeps any commas in the name; fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = account.split(",", 3);
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, parts[0])
                .putExtra(GoogleSignIn.EXTRA_EMAIL, parts[1])
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, parts[2]);
    }

    /** Launches the manifest's launcher activity and answers its account picker. */
    protected SplashScreen signIn(Intent pickerAnswer) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is looked up from the manifest rather than named in code, so the test
        // follows whatever the manifest launches.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails with ClassCastException if the launcher is not SplashScreen.
        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(launcher, launch).setup().get();
        // One second of clock time lets the splash screen's delayed steps run up to the point
        // where it asks for an account.
        idleFor(1000);
        ShadowActivity.IntentForResult picker = shadowOf(splash).getNextStartedActivityForResult();
        // If the splash screen started no activity for a result, there is nothing to answer and it
        // is returned as it is.
        if (picker != null) {
            shadowOf(splash).receiveResult(picker.intent, Activity.RESULT_OK, pickerAnswer);
            // The extra time and the final idle let the sign-in result and its follow-up writes
            // finish before the caller checks them.
            idleFor(300);
            idle();
        }
        return splash;
    }

    /** Signs in as that account and opens the screen the splash started. */
    protected <T extends Activity> ActivityController<T> signInAndOpen(String account, Class<T> screen) throws Exception {
        signIn(pickedAccount(account));
        // The screen is built without an intent, so it sees only the state that signIn left
        // behind.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        return controller;
    }
}
