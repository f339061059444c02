/*
 * Tests of CoinsApplication's static helpers and of EncryptedPreferences. The first test checks
 * the application context, the ANDROID_ID and IMEI reads, and the analytics log. The second test
 * writes through the encrypted wrapper and then looks at the raw "encrypted_preferences" file
 * underneath. Both use the process-wide encryPreferences instance that AppTest rebuilds before
 * each test.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.EncryptedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoinsApplicationTest extends AppTest {

    /** Context, ANDROID_ID, IMEI only with READ_PHONE_STATE, the analytics view event. */
    @Test
    public void readsDeviceIdsAndLogsViews() {
        assertSame(app, CoinsApplication.getContext());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", CoinsApplication.getDeviceUniqueID());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3512");
        // A device id is set, but the IMEI stays null until READ_PHONE_STATE is granted.
        assertNull(CoinsApplication.getIMEI());
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        assertEquals("3512", CoinsApplication.getIMEI());
        CoinsApplication.setFirebaseView("DashBoard", ADMIN);
        // The view event is found through the "FirebaseAnalytics" log tag; the message must start
        // with "Activities" and contain both the screen name and the uid.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l ->
                l.msg.startsWith("Activities") && l.msg.contains("DashBoard") && l.msg.contains(ADMIN)));
    }

    /** Encrypted preferences read back, notify the plain key, remove, store no plain text. */
    @Test
    public void encryptedPreferencesHideKeysAndValues() {
        EncryptedPreferences prefs = CoinsApplication.encryPreferences;
        List<String> heard = new ArrayList<>();
        // The listener must receive the plain key, not its stored form.
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> heard.add(key));
        prefs.edit().putString("secretKey", "secretValue").putInt("coins", 4242).commit();
        // Change notifications may be posted to the main looper, so the queue is drained before
        // checking heard.
        idle();
        assertEquals("secretValue", prefs.getString("secretKey", null));
        assertEquals(4242, prefs.getInt("coins", 0));
        // Missing keys return the default that was passed in, for strings, ints and booleans
        // alike.
        assertEquals("d", prefs.getString("none", "d"));
        assertEquals(7, prefs.getInt("none", 7));
        assertTrue(prefs.getBoolean("none", true));
        assertTrue(heard.contains("secretKey"));
        Map<String, ?> stored = app.getSharedPreferences("encrypted_preferences", 0).getAll();
        // The two entries written give exactly two stored entries, and neither keys nor values
        // contain "secret", "coins" or "4242".
        assertEquals(2, stored.size());
        for (Map.Entry<String, ?> e : stored.entrySet())
            for (String plain : new String[]{"secret", "coins", "4242"})
                assertFalse(e.getKey().contains(plain) || e.getValue().toString().contains(plain));
        // Removing by the plain key must delete its stored entry, so the read falls back to null.
        prefs.edit().remove("secretKey").commit();
        assertNull(prefs.getString("secretKey", null));
    }
}
