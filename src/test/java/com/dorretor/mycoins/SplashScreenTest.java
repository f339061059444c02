/*
 * Checks that SplashScreen stops short of the dashboard in two cases: the account pick is
 * cancelled, or there is no network. A cancelled pick must show the retry text, and offline must
 * show the network text without starting any sign-in.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends AppTest {

    /** A cancelled sign-in ends on the retry text without DashBoard; offline shows the network text and starts no sign-in. */
    @Test
    public void cancelledOrOfflineSignInStaysOnSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleFor(1000);
        // After 1000 ms the splash has started the account picker; answering with RESULT_CANCELED
        // and null data makes GoogleSignIn.getSignedInAccountFromIntent fail with status 12501.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idleFor(300);
        assertEquals("User not Found, Please try again later", status(splash));
        // No further activity is started, so DashBoard is never opened.
        assertNull(shadowOf(splash).getNextStartedActivity());

        goOffline();
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleFor(1000);
        assertEquals("Sorry Internet not Avaliable,\nPlease check your connectivity..", status(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static String status(SplashScreen splash) {
        return ((TextView) splash.findViewById(R.id.mStatus)).getText().toString();
    }
}
