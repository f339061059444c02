/*
 * Tests of the static PrintMsg helpers. Toasts are checked through ShadowToast's latest text and
 * its count. debugToast depends on the static flag Constant.DEBUG, which the test turns on only
 * inside a try block and turns off again in finally, so other tests never see it set. The popup
 * tests show a dialog on a bare Activity, read its four texts, and tap each button to check that
 * it dismisses the dialog and that the matching listener method runs.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorretor.mycoins.Listeners.OnClickListener;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.Utils.PrintMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrintMsgTest extends AppTest {

    /** ShowToast, showNetwork and setToast toasts; debugToast only with Constant.DEBUG. */
    @Test
    public void showsToastsAndDebugOnlyWhenEnabled() {
        PrintMsg.ShowToast("Saved", PrintMsg.SUCCESS);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        PrintMsg.showNetwork();
        assertEquals("Sorry Internet not Avaliable,\nPlease check your connectivity..", ShadowToast.getTextOfLatestToast());
        PrintMsg.setToast(app, "Plain", 0);
        assertEquals("Plain", ShadowToast.getTextOfLatestToast());
        // With DEBUG off, debugToast shows nothing, so the count stays at the three toasts shown
        // above.
        PrintMsg.debugToast("Debug");
        assertEquals(3, ShadowToast.shownToastCount());
        Constant.DEBUG = true;
        try {
            PrintMsg.debugToast("Debug");
            assertEquals("Debug", ShadowToast.getTextOfLatestToast());
        } finally {
            // Reset in finally because the flag is static and would otherwise stay on for every
            // later test in the process.
            Constant.DEBUG = false;
        }
    }

    /**
     * Shows the popup, then returns its showing state followed by the title, subtitle, positive
     * and negative texts, joined by single spaces.
     */
    private static String popUpShown(Activity screen, String yes, String no, OnClickListener listener) {
        PrintMsg.ShowPopUp(screen, "Update", "New version", yes, no, listener);
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder().append(d.isShowing());
        for (int id : new int[]{R.id.dialog_title, R.id.dialog_subtitle, R.id.dialog_positive, R.id.dialog_negative})
            out.append(' ').append(((TextView) d.findViewById(id)).getText());
        return out.toString();
    }

    private static void popUpTap(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        // Every button tap must dismiss the dialog, whichever listener method runs.
        assertFalse(d.isShowing());
    }

    /** ShowPopUp shows its texts; each button dismisses and answers the listener, which may be null. */
    @Test
    public void popUpAnswersTheListener() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        OnClickListener listener = new OnClickListener() {
            public void Success() { calls.append("ok "); }
            public void Failed() { calls.append("no "); }
        };
        assertEquals("true Update New version Yes Later", popUpShown(screen, "Yes", "Later", listener));
        popUpTap(R.id.dialog_positive);
        popUpShown(screen, "Yes", "Later", listener);
        popUpTap(R.id.dialog_negative);
        // The positive button calls Success and the negative button calls Failed, in the order
        // they were tapped.
        assertEquals("ok no ", calls.toString());
        // Null button labels fall back to "OK" and "Cancel".
        assertEquals("true Update New version OK Cancel", popUpShown(screen, null, null, null));
        // With a null listener, tapping a button still dismisses the dialog and does not throw.
        popUpTap(R.id.dialog_positive);
    }
}
