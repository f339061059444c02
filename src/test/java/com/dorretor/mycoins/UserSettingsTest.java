/*
 * Checks UserSettings after signing in: the bitcoin address is saved to encrypted preferences and
 * to the database, the FAQ list expands, and the notification switch survives a new activity. It
 * also checks that only the admin account sees the App Settings entry. The account strings and the
 * database reader come from AppSettingsTest.
 */
package com.dorretor.mycoins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorretor.mycoins.Activities.AppSettings;
import com.dorretor.mycoins.Activities.UserSettings;
import com.dorretor.mycoins.Models.FaqModel;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserSettingsTest extends AppTest {

    /** The bitcoin address loads and saves (offline warns), the FAQ expands, the switch is kept. */
    @Test
    public void savesAddressExpandsFaqAndKeepsSwitch() throws Exception {
        UserSettings s = signInAndOpen(AppSettingsTest.SETTINGS_ADMIN, UserSettings.class).get();
        TextView address = s.findViewById(R.id.bitcoinInput);
        // The address field starts as "-" for this account.
        assertEquals("-", address.getText().toString());
        address.setText("1NewAddr");
        s.findViewById(R.id.SaveUser).performClick();
        assertEquals("Settings Updated!", getTextOfLatestToast());
        // One save writes the address to encryPreferences under user_info_bitcoin and to
        // users/1001/info/bitaddress.
        assertEquals("1NewAddr", CoinsApplication.encryPreferences.getString("user_info_bitcoin", null));
        assertEquals("1NewAddr", AppSettingsTest.settingsDbValue("users/1001/info/bitaddress"));
        goOffline();
        address.setText("1Other");
        s.findViewById(R.id.SaveUser).performClick();
        // Offline, the same button shows only the network toast.
        assertEquals("Sorry Internet not Avaliable,\nPlease check your connectivity..", getTextOfLatestToast());

        ExpandableListView faq = s.findViewById(R.id.FaqListView);
        FaqModel first = FaqModel.getDefaultFaq().get(0);
        // The flat adapter counts visible rows: two questions while collapsed, and once group 0
        // expands, flat position 1 is its answer.
        assertEquals(2, faq.getAdapter().getCount());
        assertEquals(first.Question, ((TextView) faq.getAdapter().getView(0, null, faq)).getText().toString());
        faq.performItemClick(faq.getChildAt(0), 0, 0);
        assertEquals(first.Answer, ((TextView) faq.getAdapter().getView(1, null, faq)).getText().toString());

        ((ViewGroup) s.findViewById(R.id.mSwitchButton)).getChildAt(1).performClick();
        // Child 1 of the switch layout stores 1 in user_info_notification; a new UserSettings
        // shows it selected, so the value is read back on start.
        assertEquals(1, CoinsApplication.encryPreferences.getInt("user_info_notification", 0));
        UserSettings again = Robolectric.buildActivity(UserSettings.class).setup().get();
        assertTrue(((ViewGroup) again.findViewById(R.id.mSwitchButton)).getChildAt(1).isSelected());
    }

    /** Only the admin (Role 1) sees App Settings, and it opens AppSettings. */
    @Test
    public void appSettingsEntryOnlyForAdmin() throws Exception {
        UserSettings admin = signInAndOpen(AppSettingsTest.SETTINGS_ADMIN, UserSettings.class).get();
        View entry = admin.findViewById(R.id.AddAppInfoSettings);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(AppSettings.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        // Signing out first lets the second sign-in replace the admin account.
        FirebaseAuth.getInstance().signOut();
        UserSettings other = signInAndOpen("2002,user@example.com,Some User", UserSettings.class).get();
        // A non-admin account must get the entry hidden (GONE).
        assertEquals(View.GONE, other.findViewById(R.id.AddAppInfoSettings).getVisibility());
    }
}
