/*
 * Click listener for the UserSettings row that opens the AppSettings screen; the UserSettings
 * activity is both the Intent's context and the activity that starts it.
 */
package com.dorretor.mycoins.Activities;

import android.content.Intent;
import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener {
    final UserSettings userSettings;

    OpenAppSettingsListener(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    @Override
    public void onClick(View view) {
        Intent settings = new Intent(userSettings, AppSettings.class);
        userSettings.startActivity(settings);
    }
}
