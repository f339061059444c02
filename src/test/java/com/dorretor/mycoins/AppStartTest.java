/*
 * Runs the app's real start path, from the manifest launcher through Google sign-in and into
 * DashBoard, and prints the visible texts of each screen. The -Daccount system property chooses
 * the account, and the default is the admin account that the other tests use. print walks the
 * whole view tree from the window's decor view.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Models.UserInfo;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start as a phone runs it, and the README's start command:
 * mvn -q test -Dtest=AppStartTest -Daccount="ID,EMAIL,NAME" prints what each screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsSignsInAndOpensTheDashboard() throws Exception {
        // The property must be "id,email,name"; pickedAccount splits it into at most three parts.
        String account = System.getProperty("account", ADMIN + ",admin@example.com,Coins Admin");
        assertTrue(app instanceof CoinsApplication);
        SplashScreen splash = signIn(pickedAccount(account));
        print(splash);
        // The splash screen finishes itself once sign-in completes.
        assertTrue(splash.isFinishing());

        UserInfo saved = new Gson().fromJson(CoinsApplication.encryPreferences.getString(Constant.USER_INFO, null), UserInfo.class);
        // The saved user info must carry the email that was picked, which is the second comma
        // field.
        assertEquals(account.split(",")[1], saved.Email);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        // DashBoard is built from the exact intent the splash screen started, so any extras that
        // intent carries reach the board.
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, next).setup().get();
        idle();
        print(dashBoard);
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Skipping a view that is not VISIBLE also skips all of its children, so hidden subtrees
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText().toString().replace("\n", " ")).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
